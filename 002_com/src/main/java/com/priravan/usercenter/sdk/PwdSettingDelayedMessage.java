/*
 * Runnable that logs its stored Integer and then sends it as message 1 to PwdSettingActivity; the
 * log line is labelled postDelayed.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.util.Logger;

class PwdSettingDelayedMessage implements Runnable {
    final PwdSettingActivity activity;
    private final Integer value;

    PwdSettingDelayedMessage(PwdSettingActivity activity, Integer value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        Logger.error("PwdSettingActivity", "postDelayed:"
                + value);
        activity.sendMessage(1, value);
    }
}
