/*
 * A bridge for the notice and gift-bag pages. On API 17 and later, page script can call only
 * methods marked @JavascriptInterface; Toast passes the text to the host BaseActivity's showToast.
 */
package com.priravan.usercenter.sdk;

import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

/** JS bridge of the notice and gift-bag detail pages. */
class NoticeDetailJsCallJava implements JsBridgeInterface {

	final BaseActivity activity;

	NoticeDetailJsCallJava(BaseActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void Toast(String info) {
		activity.showToast(info, Toast.LENGTH_SHORT);
	}
}
