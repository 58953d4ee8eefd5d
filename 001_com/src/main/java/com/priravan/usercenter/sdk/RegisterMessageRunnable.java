/*
 * Deferred callback for RegisterActivity: when run, it sends message code 1 with the stored
 * Integer through the activity's sendMessage.
 */
package com.priravan.usercenter.sdk;

class RegisterMessageRunnable implements Runnable {
	final RegisterActivity activity;
	private final Integer value;
	RegisterMessageRunnable(RegisterActivity activity,Integer value){
		this.activity=activity;
		this.value=value;
	}
	@Override
	public void run() {
		this.activity.sendMessage(1, this.value);
	}

}
