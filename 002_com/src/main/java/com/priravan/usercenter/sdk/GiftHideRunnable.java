/*
 * Hides the new-gift badge when run, leaving it alone unless it is currently visible.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

class GiftHideRunnable implements Runnable {
	
	final GameGiftActivity activity;
	
	GiftHideRunnable(GameGiftActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		if(activity.newGiftBadge.getVisibility() == View.VISIBLE) {
			activity.newGiftBadge.setVisibility(View.GONE);
		}
	}
	
}
