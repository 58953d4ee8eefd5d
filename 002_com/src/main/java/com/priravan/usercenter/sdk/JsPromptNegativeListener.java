/*
 * Cancels the pending JavaScript prompt from the charge web view when the negative button is
 * pressed, so the page's prompt() call returns null.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptNegativeListener implements DialogInterface.OnClickListener {

	private final JsPromptResult result;
	final GameChargeWebViewActivity activity;
	
	JsPromptNegativeListener(GameChargeWebViewActivity activity, JsPromptResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
