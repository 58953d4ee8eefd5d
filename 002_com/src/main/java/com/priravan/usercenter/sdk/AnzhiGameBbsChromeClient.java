/*
 * Connects the forum web view to AnzhiGameBbsActivity by forwarding file-chooser requests, load
 * progress and JavaScript alert, confirm and prompt dialogs to that activity. The three
 * openFileChooser forms cover different WebView callback signatures. All of them end in the
 * two-argument form, which stores the callback on the activity and posts message 2 to start the
 * image dialog.
 */
package com.priravan.usercenter.sdk;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AnzhiGameBbsChromeClient extends WebChromeClient {
	final AnzhiGameBbsActivity activity;

	public AnzhiGameBbsChromeClient(AnzhiGameBbsActivity activity) {
		this.activity = activity;
	}

	public void openFileChooser(ValueCallback uploadMsg,
			String acceptType) {
		this.activity.filePathCallback = uploadMsg;
		this.activity.handler.sendEmptyMessage(2);
	}

	public void openFileChooser(ValueCallback uploadMsg) {
		this.openFileChooser(uploadMsg, "");
	}

	public void openFileChooser(ValueCallback uploadMsg,
			String acceptType, String capture) {
		this.openFileChooser(uploadMsg, acceptType);
	}

	@Override
	public void onProgressChanged(WebView view, int i) {

		// Below 100 the bar follows the load. At 100, HideProgressRunnable is posted to run 500 ms
		// later instead.
		if (i < 100) {
			this.activity.mProgress.setProgress(i);
		} else {
			this.activity.postDelayed(new HideProgressRunnable(this),
					500L);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String s) {

		super.onReceivedTitle(view, s);
	}

	@Override
	public boolean onJsConfirm(WebView webview, String url,
			String message, JsResult result) {
		// The activity gets the first chance at each JS dialog; the default WebView handling runs
		// only when it returns false.
		if (this.activity.onJsCallConfirm(webview, url, message, result)) {
			return true;
		}
		return super.onJsConfirm(webview, url, message, result);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		if (this.activity.onJsCallAlert(view, url, message, result)) {
			return true;
		}
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url,
			String message, String defaultValue, JsPromptResult result) {
		if (this.activity.onJsCallPrompt(view, url, message, defaultValue,
				result)) {
			return true;
		}
		return super.onJsPrompt(view, url, message, defaultValue,
				result);
	}
}
