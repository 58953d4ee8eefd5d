/*
 * Drives the host BaseWebViewActivity's views from WebView navigation events. Each page start
 * shows the progress bar and the WebView, and hides the error layout. A load error hands the
 * failing URL to redirectNotFoundPage. Every navigation the page requests is loaded into the
 * activity's own mWebView, and started URLs are appended to allUrl when that collection exists.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priravan.usercenter.sdk.util.Logger;

class ActivityWebViewClient extends WebViewClient
{
  final BaseWebViewActivity activity;

  ActivityWebViewClient(BaseWebViewActivity act)
  {
    this.activity = act;
  }

  @Override
  public void onPageStarted (WebView view, String url, Bitmap favicon)
  {
    activity.mProgress.setVisibility(View.VISIBLE);
    activity.mWebView.setVisibility(View.VISIBLE);
    activity.mErrorLay.setVisibility(View.GONE);

    // allUrl may be null, and then started URLs are simply not recorded.
    if (activity.allUrl != null) {
      activity.allUrl.add(url);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    Logger.error("BaseWebViewActivity", "*******onPageFinished******==2"+url);
    super.onPageFinished(view, url);
  }
  
  @Override
  public void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    Logger.error( "BaseWebViewActivity", "onReceivedError:" + errorCode + "," + description + "," + failingUrl);
    activity.redirectNotFoundPage(failingUrl);
  }
  
  @Override
  public void onReceivedSslError (WebView view,  SslErrorHandler handler, SslError error)
  {
    // Refuse pages whose certificate could not be verified
    handler.cancel();
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Loading into mWebView and returning true keeps navigation inside this WebView; returning
    // true without the loadUrl call would stop the navigation altogether.
    activity.mWebView.loadUrl(url);
    Logger.error("BaseWebViewActivity", "****shouldOverrideUrlLoading**********"+url);
    
    return true;
  }

}
