/*
 * Relays a WebView's load progress and JavaScript dialog callbacks to the owning
 * BaseWebViewActivity. Progress below 100 updates the activity's mProgress bar. At 100, a
 * HideProgressTask is posted to hide the bar. For alert, confirm and prompt, the activity's own
 * handler is asked first, and the default WebChromeClient behaviour runs only when it returns
 * false.
 */
package com.priravan.usercenter.sdk;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends WebChromeClient
{
  final BaseWebViewActivity activity;

  ActivityChromeClient(BaseWebViewActivity act)
  {
    this.activity = act;
  }
  
  @Override
  public void onProgressChanged (WebView view, int newProgress)
  {
      if (newProgress < 100) {
          activity.mProgress.setProgress(newProgress);
      } else {
          // At 100 the bar is not set to 100, so it keeps its last value until HideProgressTask
          // hides it 500 ms later; that task reaches the bar through this client's activity field.
          activity.postDelayed(new HideProgressTask(this), 500);
      }

  }
  
  @Override
  public void onReceivedTitle(WebView view, String title)
  {
      super.onReceivedTitle(view, title);
  }


  @Override
  public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
  {
    // Returning true tells WebView the dialog is handled, so the activity then owns the JsResult
    // and must confirm or cancel it; on false the base class shows its default dialog.
    if (activity.onJsCallConfirm(view, url, message, result) == true) {
      return true;
    }
    return super.onJsConfirm(view, url, message, result);
  }
  
  @Override
  public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
  {
    if (activity.onJsCallAlert(view, url, message, result) == true) {
      return true;
    }
    return super.onJsAlert(view, url, message, result);
  }
  
  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result)
  {
    if (activity.onJsCallPrompt(view, url, message, defaultValue, result) == true) {
      return true;
    }
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }
}
