/*
 * Dialog button handler that confirms the pending JavaScript dialog result, so the WebView page
 * continues as if accepted. The activity reference is stored but not used.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener{
	private final JsResult result;
final GameChargeWebViewActivity activity;
	JsConfirmClickListener(GameChargeWebViewActivity activity,JsResult result){
		 this.activity=activity;
		this.result=result;
	}
	
	public void onClick(DialogInterface dialog,int which){
		result.confirm();
	}

}
