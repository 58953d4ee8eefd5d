package com.priravan.usercenter.sdk;

class ObtainRetryRunnable implements Runnable {

	final GiftBagDetailActivity activity;

	ObtainRetryRunnable(GiftBagDetailActivity activity) {
		this.activity = activity;
	}

	/** Runs the same obtain task again; its type was set to 0 (retry). */
	public void run() {
		activity.cachedThreadPool.execute(activity.obtainTask);
	}
}
