/*
 * Runnable that forwards code 10 and the stored Integer to the activity's sendMessage each time it
 * runs.
 */
package com.priravan.usercenter.sdk;

class BindEmailMessageRunnable implements Runnable {
	private final Integer code;
	final BaseActivity activity;

	BindEmailMessageRunnable(BaseActivity activity, Integer code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		activity.sendMessage(10, code);
	}
}
