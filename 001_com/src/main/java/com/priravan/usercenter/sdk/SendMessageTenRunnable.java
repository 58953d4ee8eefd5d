/*
 * When run, calls the find-password activity's sendMessage with code 10 and the stored value.
 */
package com.priravan.usercenter.sdk;

class SendMessageTenRunnable implements Runnable {
	final FindPwdActivity activity;
	private final Integer value;
	
	SendMessageTenRunnable(FindPwdActivity activity, Integer value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		activity.sendMessage(10, value);
	}
}
