/*
 * Deferred callback for UnbindEmailActivity: when run, it sends message code 10 with the stored
 * Integer through the activity's sendMessage.
 */
package com.priravan.usercenter.sdk;

class UnbindEmailRunnable implements Runnable {
	final UnbindEmailActivity activity;
	private final Integer value;
	UnbindEmailRunnable(UnbindEmailActivity activity,Integer value){
		this.activity=activity;
		this.value=value;
	}
	@Override
	public void run() {
		activity.sendMessage(10, this.value);
	}

}
