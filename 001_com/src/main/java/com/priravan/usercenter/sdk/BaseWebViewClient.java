/*
 * WebView client that resets the activity's layout when a page starts, reports load errors to the
 * activity with code 0 and the failing URL, and decides where clicked links open.
 */
package com.priravan.usercenter.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priravan.usercenter.sdk.util.Logger;

class BaseWebViewClient extends WebViewClient {
	final BaseWebViewActivity activity;

	BaseWebViewClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Each new load shows the progress bar and the page and hides the error layout, which
		// undoes an earlier error state.
		activity.mProgress.setVisibility(View.VISIBLE);
		activity.mWebView.setVisibility(View.VISIBLE);
		activity.mErrorLay.setVisibility(View.GONE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.error("BaseWebViewClient", "onReceivedError:" + errorCode + "," + description + "," + failingUrl);
		activity.sendMessage(0, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links on the current page's host load inside this WebView; others open outside it.
		String current = view.getUrl();
		// If the view has no current URL, host stays null and every link is sent outside; the host
		// match ignores case.
		String host = current == null ? null : Uri.parse(current).getHost();
		Uri target = Uri.parse(url);
		if (host != null && host.equalsIgnoreCase(target.getHost())) {
			activity.mWebView.loadUrl(url);
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, target);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error("BaseWebViewClient", "no handler for:" + url);
		}
		// Both branches return true, so the WebView never loads the URL by itself; with no
		// matching app the click is only logged.
		return true;
	}
}
