/*
 * Web page for one notice's details: the URL comes from the launching intent, has a scheme added
 * when it is missing, and is loaded directly with a GET. It also supplies a JSON message with the
 * time and the current session token, plus a JS bridge object, for use by the base web view
 * activity.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.webkit.WebView;

import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseWebViewActivity{

	/**
	 * Static, so the value is shared across instances and replaced on each initIntent.
	 */
	private static String contentUrl;

	@Override
	public String getActionTitle() {
		return getString("anzhi_notice_detail");
	}

	@Override
	public void initIntent(Intent intent) {
		// The extra is filled by NoticeAndLoginHintShow's detail button.
		contentUrl = intent.getStringExtra("content_url");
		Logger.error(NoticeDetailActivity.class.getSimpleName(), contentUrl);
	}

	@Override
	public String getURL() {
		return null;
	}

	@Override
	public String getRequestURL() {
		return contentUrl;
	}

	@Override
	public String getInterfaceName() {
		return "toNoticeDetail";
	}

	@Override
	public JSONObject getMSG() {
		// A JSONException is only logged, so the message may come back partly filled.
		JSONObject msg = new JSONObject();
		try {
			msg.put("time", getTime());
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return msg;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public void onNaviBack() {
		finish();
	}

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new NoticeDetailJsCallJava(this);
	}

	@Override
	protected void postWebView() {
		Logger.error(NoticeDetailActivity.class.getSimpleName(),
				"noticeDetailActivity postWebView");
		WebView webView = getWebView();
		String postUrl = getRequestURL();
		if (!postUrl.startsWith("http://") && !postUrl.startsWith("https://")) {
			postUrl = "http://" + postUrl;
		}
		Logger.error(NoticeDetailActivity.class.getSimpleName(), "WebView postUrl =" + postUrl);

		webView.loadUrl(postUrl);
	}
	
}
