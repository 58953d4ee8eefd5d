/*
 * Shows a toast of the stored text and duration each time it runs, using the activity as context.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {
	private final String message;
	private final int duration;
	final BaseActivity activity;

	ToastMessageRunnable(BaseActivity activity, String message, int duration) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, duration).show();
	}
}
