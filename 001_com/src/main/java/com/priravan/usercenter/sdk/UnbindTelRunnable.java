/*
 * Deferred callback for UnbindTelActivity: when run, it sends message code 1 with the stored
 * Integer through the activity's sendMessage.
 */
package com.priravan.usercenter.sdk;

class UnbindTelRunnable implements Runnable {
	final  UnbindTelActivity activity;
	private final Integer value;
	UnbindTelRunnable(UnbindTelActivity activity,Integer value){
		this.activity=activity;
		this.value=value;
	}
	public void run() {
		this.activity.sendMessage(1, this.value);
	}
}
