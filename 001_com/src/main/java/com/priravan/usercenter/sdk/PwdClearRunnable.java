/*
 * Deferred callback for PwdSettingClearActivity: when run, it passes message code 1 and the stored
 * Integer to the activity's sendMessage.
 */
package com.priravan.usercenter.sdk;

class PwdClearRunnable implements Runnable {
final	PwdSettingClearActivity activity;
private final Integer value;
	PwdClearRunnable(PwdSettingClearActivity activity,Integer value){
		this.activity=activity;
		this.value=value;
	}
	public void run() {
		this.activity.sendMessage(1, this.value);
	}
}
