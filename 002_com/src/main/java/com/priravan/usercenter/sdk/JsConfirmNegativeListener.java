/*
 * Answers a JavaScript confirm from the charge web view with cancel when the negative button is
 * pressed, so the page's confirm() call returns false.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmNegativeListener implements DialogInterface.OnClickListener {
	
	private final JsResult result;
	final GameChargeWebViewActivity activity;
	JsConfirmNegativeListener(GameChargeWebViewActivity activity, JsResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
