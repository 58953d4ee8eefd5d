/*
 * Runnable that, when run, sends message 1 with its stored Integer to UnbindTelActivity.
 */
package com.priravan.usercenter.sdk;

class UnbindTelMessage implements Runnable {
    final UnbindTelActivity activity;
    private final Integer value;

    UnbindTelMessage(UnbindTelActivity activity, Integer value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.sendMessage(1, value);
    }
}
