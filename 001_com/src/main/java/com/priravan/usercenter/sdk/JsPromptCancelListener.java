/*
 * Cancels the pending JavaScript prompt when the dialog itself is cancelled rather than answered
 * by a button, so the page is not left waiting for a result.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnCancelListener{
	private final JsPromptResult result;
final GameChargeWebViewActivity activity;
	JsPromptCancelListener(GameChargeWebViewActivity activity, JsPromptResult result){
		 this.activity=activity;
		this.result=result;
	}
	
	public void onCancel(DialogInterface dialog){
		result.cancel();
	}

}
