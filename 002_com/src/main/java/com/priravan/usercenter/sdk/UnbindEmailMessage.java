/*
 * Runnable that, when run, sends message 10 with its stored Integer to UnbindEmailActivity, so the
 * value is delivered whenever it is scheduled.
 */
package com.priravan.usercenter.sdk;

class UnbindEmailMessage implements Runnable {
    final UnbindEmailActivity activity;
    private final Integer value;

    UnbindEmailMessage(UnbindEmailActivity activity, Integer value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.sendMessage(10,
                value);
    }
}
