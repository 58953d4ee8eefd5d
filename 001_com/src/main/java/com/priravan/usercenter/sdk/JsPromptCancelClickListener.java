/*
 * Dialog button handler that cancels a pending JavaScript prompt, so the page's prompt call
 * returns without a value. The activity reference is stored but unused here.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelClickListener implements DialogInterface.OnClickListener{
	private final JsPromptResult result;
final GameChargeWebViewActivity activity;
	JsPromptCancelClickListener(GameChargeWebViewActivity activity, JsPromptResult result){
		 this.activity=activity;
		this.result=result;
	}
	
	public void onClick(DialogInterface dialog,int which){
		result.cancel();
	}

}
