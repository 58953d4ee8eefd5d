package com.priravan.usercenter.sdk;

/**
 * Runs the bind requests of the guide screen off the UI thread.
 */
class BindRequestTask implements Runnable {
	final QQbindGuideActivity activity;

	BindRequestTask(QQbindGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handleBind(activity.bindMode);
	}
}
