/*
 * Shows a toast of the stored string resource and duration each time it runs, using the activity
 * as context.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

class ToastResIdRunnable implements Runnable {
	private final int resId;
	private final int duration;
	final BaseActivity activity;

	ToastResIdRunnable(BaseActivity activity, int resId, int duration) {
		this.activity = activity;
		this.resId = resId;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(activity, resId, duration).show();
	}
}
