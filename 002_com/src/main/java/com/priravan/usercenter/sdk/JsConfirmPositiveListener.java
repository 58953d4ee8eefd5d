/*
 * Answers a JavaScript confirm from the charge web view with confirm when the positive button is
 * pressed, so the page's confirm() call returns true.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmPositiveListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	final GameChargeWebViewActivity activity;
	JsConfirmPositiveListener(GameChargeWebViewActivity activity, JsResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
