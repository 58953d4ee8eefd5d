/*
 * Hides the gift activity's new-gift badge when the callback reports done; the visibility test
 * makes repeated calls harmless.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.inter.SimpleCallback;

class GiftHideListener implements SimpleCallback {

	final GameGiftActivity activity;
	
	GiftHideListener(GameGiftActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDone() {
		if(activity.newGiftBadge.getVisibility() == View.VISIBLE) {
			activity.newGiftBadge.setVisibility(View.GONE);
		}
	}
	
}
