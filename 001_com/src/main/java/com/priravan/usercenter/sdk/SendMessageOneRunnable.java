/*
 * When run, calls the find-password activity's sendMessage with code 1 and the stored value.
 */
package com.priravan.usercenter.sdk;

class SendMessageOneRunnable implements Runnable {
	final FindPwdActivity activity;
	private final Integer value;
	
	SendMessageOneRunnable(FindPwdActivity activity, Integer value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		activity.sendMessage(1, value);
	}
}
