/*
 * A bridge that page script of the feedback view calls to show text as a short toast over that
 * activity.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

class FeedbackJsCallJava implements JsBridgeInterface {
	final FeedbackWebViewActivity activity;

	FeedbackJsCallJava(FeedbackWebViewActivity context) {
		activity = context;
	}

	/**
	 * The method can be called by javascript<br>
	 */
	public void Toast(String str) {
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}
}
