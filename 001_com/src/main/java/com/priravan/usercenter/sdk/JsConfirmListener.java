/*
 * Dialog button listener that confirms the page's pending JavaScript result when clicked, whatever
 * button index it receives.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
	JsConfirmListener(GameChargeWebViewActivity activity, JsResult jsResult) {
		super();
		this.activity = activity;
		this.result = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

	final GameChargeWebViewActivity activity;
	private final JsResult result;
}
