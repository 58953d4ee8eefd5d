/*
 * Cancels the pending JavaScript prompt from the charge web view when its dialog is cancelled, for
 * example by the back key, instead of by a button.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptDismissListener implements DialogInterface.OnCancelListener {

	private final JsPromptResult result;
	final GameChargeWebViewActivity activity;
	JsPromptDismissListener(GameChargeWebViewActivity activity, JsPromptResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}

}
