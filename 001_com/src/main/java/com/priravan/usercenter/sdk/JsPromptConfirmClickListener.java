/*
 * Dialog button handler that answers a pending JavaScript prompt through the no-argument confirm,
 * so no text from the dialog is passed back to the page.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptConfirmClickListener implements DialogInterface.OnClickListener{
	private final JsPromptResult result;
final GameChargeWebViewActivity activity;
	JsPromptConfirmClickListener(GameChargeWebViewActivity activity, JsPromptResult result){
		 this.activity=activity;
		this.result=result;
	}
	
	public void onClick(DialogInterface dialog,int which){
		result.confirm();
	}

}
