/*
 * When run, tells the gift list adapter its data changed so the list redraws.
 */
package com.priravan.usercenter.sdk;

class GiftNotifyRunnable implements Runnable {

	final GameGiftActivity activity;
	
	GiftNotifyRunnable(GameGiftActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.adapter.notifyDataSetChanged();
	}	
	
}
