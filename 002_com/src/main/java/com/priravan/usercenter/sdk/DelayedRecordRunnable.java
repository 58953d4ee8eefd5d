package com.priravan.usercenter.sdk;

import android.view.View;

class DelayedRecordRunnable implements Runnable {

	final GiftBagDetailActivity activity;

	DelayedRecordRunnable(GiftBagDetailActivity activity) {
		this.activity = activity;
	}

	/** Hides the new-gift badge once the records screen has opened. */
	public void run() {
		if (activity.newBadge.getVisibility() == View.VISIBLE) {
			activity.newBadge.setVisibility(View.GONE);
		}
	}
}
