/*
 * Runnable that forwards code 1 and the stored Integer to the activity's sendMessage each time it
 * runs.
 */
package com.priravan.usercenter.sdk;

class BindTelMessageRunnable implements Runnable {
	private final Integer code;
	final BaseActivity activity;

	BindTelMessageRunnable(BaseActivity activity, Integer code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		activity.sendMessage(1, code);
	}
}
