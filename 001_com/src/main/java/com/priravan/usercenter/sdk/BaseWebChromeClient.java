/*
 * Chrome client for a web-view activity that drives the activity's progress bar from load
 * progress. It also lets the activity claim JavaScript alert, confirm and prompt dialogs before
 * the default WebChromeClient handling runs.
 */
package com.priravan.usercenter.sdk;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BaseWebChromeClient extends WebChromeClient {
	final BaseWebViewActivity activity;

	BaseWebChromeClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Below 100 the bar tracks the value. At 100 a ProgressHideRunnable hides it after 500 ms,
		// so the full bar stays visible briefly.
		if (newProgress < 100) {
			activity.mProgress.setProgress(newProgress);
		} else {
			activity.postDelayed(new ProgressHideRunnable(this), 500);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// A true return means the activity has taken the dialog and must complete the JsResult
		// itself; false falls back to the default.
		if (activity.onJsCallConfirm(view, url, message, result)) {
			return true;
		}
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		if (activity.onJsCallAlert(view, url, message, result)) {
			return true;
		}
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		if (activity.onJsCallPrompt(view, url, message, defaultValue, result)) {
			return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
