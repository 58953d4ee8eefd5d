/*
 * Runnable that, when run, sends message 1 with its stored Integer to PwdSettingClearActivity, so
 * the value is delivered whenever it is scheduled.
 */
package com.priravan.usercenter.sdk;

class PwdClearDelayedMessage implements Runnable {
    final PwdSettingClearActivity activity;
    private final Integer value;

    PwdClearDelayedMessage(PwdSettingClearActivity activity,
                           Integer value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.sendMessage(1,
                value);
    }
}
