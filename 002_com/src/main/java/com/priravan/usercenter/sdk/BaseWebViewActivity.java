/*
 * Hosts a WebView that is opened with an encrypted POST instead of a plain load. onCreate hands
 * the intent to initIntent, then postWebView joins getRequestURL, the subclass's getURL and a
 * query carrying interfaceName and appKey. It builds a JSON envelope in getPostData, encrypts it
 * with DesCipher under the CP secret and posts the bytes. postWebView uses mWebView, which only
 * createView assigns, so createView must already have run when onCreate reaches it. Load failures
 * go through redirectNotFoundPage as message 0, which swaps the WebView for an error layout that
 * closes the screen when tapped.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public abstract class BaseWebViewActivity extends BaseActivity implements
    OnClickListener {

  /**
   * Base address read once when the class loads; subclasses can point elsewhere by overriding
   * getRequestURL.
   */
  private static final String requestUrl = DeviceUtil
      .getPayWebUrl();
  /**
   * Key names of the request envelope; getPostData writes the same strings as literals, so a
   * change here must be mirrored there.
   */
  public static final String HEADER = "head";
  public static final String APPKEY = "appkey";
  public static final String VERSION = "version";
  public static final String SIGN = "sign";
  public static final String TIME = "time";

  public static final String BODY = "body";
  public static final String DEVICE = "device";
  public static final String MSG = "msg";
  public static final String EXT = "ext";

  public static final String DEVICEID = "deviceid";
  public static final String OS = "OS";
  public static final String OSVERSION = "os_ver";
  public static final String NETTYPE = "net_type";
  public static final String APPVERSION = "appversion";
  public static final String CHANNEL = "channel";
  public static final String TEL = "tel";

  protected WebView mWebView;
  protected View mRootView;
  protected ProgressBar mProgress;
  protected RelativeLayout mErrorLay;
  protected View replyLay;
  protected View my_feedback_ly;
  /**
   * Raw list created fresh in each createView call; nothing in this class adds to it.
   */
  public List allUrl;
  private String errorMsg;
  /**
   * Timestamp of the latest getPostData call, exposed through getTime.
   */
  private String time;

  public String getTime() {
    return time;
  }

  public WebView getWebView() {
    return mWebView;
  }

  @Override
  public View createView() {
    // The layout and every view below are looked up by resource name through the base class, so
    // the layout must contain views with these exact names.
    final View rootView = View.inflate(this, getLayoutId("anzhi_webview"), null);

    mProgress = (ProgressBar) findViewByName(rootView, "progressBar_top");
    mWebView = (WebView) findViewByName(rootView, "webView");
    mErrorLay = (RelativeLayout) findViewByName(rootView, "errorLay");
    mErrorLay.setOnClickListener(this);
    replyLay = findViewByName(rootView, "replyLay");
    my_feedback_ly = findViewByName(rootView, "my_feedback_ly");
    // Both clients come from field initializers, which run at construction, so they already exist
    // when they are attached here.
    mWebView.setWebViewClient(mWebViewClient);
    mWebView.setWebChromeClient(mChromClient);
    // Registers the subclass bridge under the JavaScript name "Android", so page scripts reach it
    // as window.Android.
    addJs("Android");
    settingWeb(mWebView.getSettings());
    allUrl = new ArrayList();
    return rootView;
  }

  protected void addJs(String name) {
    // Subclasses that return null get no bridge at all; the getter is called twice, once for the
    // check and once for registration.
    if (getJsCallJavaInterface() != null) {
      mWebView.addJavascriptInterface(getJsCallJavaInterface(), name);
    }
  }

  @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
  protected void settingWeb(WebSettings settings) {
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setDomStorageEnabled(true);
    settings.setPluginsEnabled(true);
    settings.setLoadWithOverviewMode(true);
  }

  protected void onDestroy() {
    super.onDestroy();
  }

  public abstract void initIntent(Intent paramIntent);

  /**
   * Consumes the key by returning true whenever isOnKeyDownExit has stepped back inside the page;
   * only otherwise does the base class handle it.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (isOnKeyDownExit(keyCode))
      return super.onKeyDown(keyCode, event);
    return true;
  }

  /**
   * Steps back in WebView history only for the back key while the WebView is visible and has
   * history, and then reports false; every other case reports true so the key falls through.
   */
  public boolean isOnKeyDownExit(int keyCode) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView.getVisibility() == View.VISIBLE)
        && (mWebView.canGoBack())) {
      mWebView.goBack();
      return false;
    }
    return true;
  }

  @Override
  public void onNaviBack() {
    // Toolbar back mirrors the hardware back key: it walks WebView history first and finishes the
    // activity when there is no history or the error layout has hidden the WebView.
    if ((this.mWebView.getVisibility() == View.VISIBLE) && (this.mWebView.canGoBack()))
      this.mWebView.goBack();
    else
      finish();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Order matters: subclasses read their parameters in initIntent before postWebView asks them
    // for getURL, getInterfaceName, getMSG and getEXT.
    initIntent(getIntent());
    clearCache();
    postWebView();
  }

  /**
   * Hook run just before the post; empty here.
   */
  protected void clearCache() {

  }

  @SuppressLint({"NewApi"})
  protected void postWebView() {

    String findInterface = "";

	// Without an interface name only the app key is sent, as "?appKey=K"; with name N the query
	// becomes "?interfaceName=N&appKey=K".
	if(TextUtils.isEmpty(getInterfaceName())){
      findInterface = "?appKey=" + AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
	} else {
      findInterface = "?interfaceName=" + getInterfaceName() + "&appKey=" + AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
	}

    String postUrl = getRequestURL() + getURL() + findInterface;
    Logger.error("BaseWebViewActivity", "WebView postUrl = "+ postUrl);
    // getPostData runs twice, once for this log and once for encryption, so time ends up holding
    // the second call's timestamp.
    Logger.error("BaseWebViewActivity", "WebView postdata " + getPostData());
    String encodedData = DesCipher.encrypt(getPostData(), AnzhiUserCenter.getInstance().getCPInfo().getSecret());
    DeviceUtil.showToast(this, postUrl);
    // The encrypted text goes out as the POST body in UTF-8 bytes.
    mWebView.postUrl(postUrl, EncodingUtils.getBytes(encodedData, "UTF-8"));
  }

  public abstract String getURL();

  public abstract String getInterfaceName();

  public abstract JSONObject getMSG();

  public abstract JSONObject getEXT();

  public void onHandlerMessage(Message msg) {
    switch (msg.what) {
      // Message 0 carries the failure description in obj; it is kept in errorMsg while the WebView
      // is hidden behind the error layout.
      case 0:
        mWebView.setVisibility(View.GONE);
        mErrorLay.setVisibility(View.VISIBLE);
        errorMsg = (String) msg.obj;
        break;
    }
  }

  /**
   * Builds {"head":{appkey,version,sign,time},"body":{msg,device,tel,ext}}, with sign sent empty;
   * the device block gathers identifiers and network details from DeviceUtil.
   */
  public String getPostData() {
    JSONObject json = new JSONObject();
    try {
      time = buildTimestamp();
      JSONObject header = new JSONObject();
      header.put("appkey", AnzhiUserCenter.getInstance().getCPInfo().getAppKey());
      header.put("version", getVersion());
      header.put("sign", "");
      header.put("time", time);
      json.put("head", header);

      JSONObject body = new JSONObject();
      body.put("msg", getMSG());

      JSONObject device = new JSONObject();
      device.put("deviceid", DeviceUtil.getDeviceId(this));
      device.put("OS", "android");
      device.put("os_ver", Build.VERSION.RELEASE);
      device.put("net_type", DeviceUtil.getNetworkType(this));
      device.put("appversion", DeviceUtil.getVersionCode(this));
      device.put("channel", "Anzhi");
      device.put("serverid", AnzhiUserCenter.getInstance().getServerId());
      device.put("device_type", android.os.Build.MODEL);
      device.put("net_server", DeviceUtil.getOperatorType(this));
      device.put("screen", DeviceUtil.getScreenResolution(this));
      device.put("imsi", DeviceUtil.getSubscriberId(this));
      device.put("mac", DeviceUtil.getMacAddress(this));
      device.put("sdk", Build.VERSION.SDK);
      body.put("device", device);
      body.put("tel", DeviceUtil.getDeviceInfoId(this));
      body.put("ext", getEXT());
      json.put("body", body);
    } catch (Exception e) {
      Logger.logError("BaseWebViewActivity", e);
    }
    return json.toString();
  }

  public String getVersion() {
    return "1.0";
  }

  public String getRequestURL() {
    return requestUrl;
  }

  private String buildTimestamp() {
    // The triple "s" pads seconds to three digits, so 7 seconds prints as "007" and the whole
    // string is 15 characters.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmsss");
    return dateFormat.format(new Date(System.currentTimeMillis()));
  }

  /**
   * Only the error layout is registered with this listener, so a tap there closes the screen.
   */
  public void onClick(View v) {
    if (v == mErrorLay) {
      finish();
    }
  }

  protected WebChromeClient mChromClient = new ActivityChromeClient(this);

  /**
   * Default JS dialog hooks that report false; subclasses override them to handle confirm, alert
   * and prompt themselves.
   */
  public boolean onJsCallConfirm(WebView view, String url, String message,
                                 JsResult result) {
    return false;
  }

  public boolean onJsCallAlert(WebView view, String url, String message,
                               JsResult result) {
    return false;
  }

  public boolean onJsCallPrompt(WebView view, String url, String message,
                                String defaultValue, JsPromptResult result) {
    return false;
  }

  protected WebViewClient mWebViewClient = new ActivityWebViewClient(this);

  /**
   * Routes a load failure through the handler so the view swap in onHandlerMessage runs as message
   * 0.
   */
  protected void redirectNotFoundPage(String description) {
    sendMessage(0, description);
  }

  public abstract JsBridgeInterface getJsCallJavaInterface();
}
