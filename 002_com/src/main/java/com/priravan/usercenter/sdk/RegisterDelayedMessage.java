/*
 * Runnable that, when run, sends message 1 with its stored Integer to RegisterActivity, so the
 * value is delivered whenever it is scheduled.
 */
package com.priravan.usercenter.sdk;

class RegisterDelayedMessage implements Runnable {
    final RegisterActivity activity;
    private final Integer value;

    RegisterDelayedMessage(RegisterActivity activity, Integer value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.sendMessage(
                1, value);
    }
}
