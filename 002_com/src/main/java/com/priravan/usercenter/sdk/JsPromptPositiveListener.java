/*
 * Confirms the pending JavaScript prompt from the charge web view when the positive button is
 * pressed, using the no-argument confirm, so no string is handed to the result here.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptPositiveListener implements DialogInterface.OnClickListener {

	private final JsPromptResult result;
	final GameChargeWebViewActivity activity;
	JsPromptPositiveListener(GameChargeWebViewActivity activity, JsPromptResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
