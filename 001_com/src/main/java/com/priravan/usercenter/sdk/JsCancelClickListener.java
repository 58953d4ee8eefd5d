/*
 * Dialog button handler that cancels the pending JavaScript dialog result, so the WebView page
 * continues as if declined. The activity reference is stored but not used here.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener{
	private final JsResult result;
final GameChargeWebViewActivity activity;
	JsCancelClickListener(GameChargeWebViewActivity activity,JsResult result){
		 this.activity=activity;
		this.result=result;
	}
	
	public void onClick(DialogInterface dialog,int which){
		result.cancel();
	}

}
