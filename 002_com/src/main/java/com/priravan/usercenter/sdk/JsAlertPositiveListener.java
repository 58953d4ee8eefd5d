/*
 * Finishes a JavaScript alert shown by the charge web view: pressing the dialog's button confirms
 * the pending JsResult so the page's script resumes.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertPositiveListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	final GameChargeWebViewActivity activity;
	JsAlertPositiveListener(GameChargeWebViewActivity activity, JsResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
