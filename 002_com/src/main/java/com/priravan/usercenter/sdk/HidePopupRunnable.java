/*
 * Dismisses the popup it was built with, so GiftBagDetailActivity can post it to close that popup
 * later.
 */
package com.priravan.usercenter.sdk;

import android.widget.PopupWindow;

class HidePopupRunnable implements Runnable {

	final GiftBagDetailActivity activity;
	private final PopupWindow popup;

	HidePopupRunnable(GiftBagDetailActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	public void run() {
		popup.dismiss();
	}
}
