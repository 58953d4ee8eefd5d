/*
 * Deferred callback for PwdSettingActivity: when run, it logs the stored value and forwards
 * message code 1 with that value to the activity's sendMessage.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.util.Logger;

class PwdSettingDelayRunnable implements Runnable {
	final PwdSettingActivity activity;
	private final Integer value;

	PwdSettingDelayRunnable(PwdSettingActivity activity, Integer value) {
		this.activity = activity;
		this.value = value;
	}

	public void run() {
		// The log is written at error level on every run, not only on failures.
		Logger.error("PwdSettingDelayRunnable", new StringBuilder().append("postDelayed:").append(this.value).toString());
		this.activity.sendMessage(1, this.value);
	}
}
