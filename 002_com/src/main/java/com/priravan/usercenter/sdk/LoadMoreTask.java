package com.priravan.usercenter.sdk;

class LoadMoreTask implements Runnable {
	final GameCenterActivity activity;

	LoadMoreTask(GameCenterActivity activity) {
		this.activity = activity;
	}

	/** Posted 500 ms after the load-more tap. */
	public void run() {
		activity.loadPage(activity.pageIndex);
	}
}
