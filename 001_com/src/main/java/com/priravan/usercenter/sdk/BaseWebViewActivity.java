/*
 * Shows a web page loaded by POST: createView builds the web view and its settings, then onCreate
 * calls initIntent, clearCache and postRequest in that order. postRequest joins getRequestURL, the
 * subclass's getURL and a query holding the interface name and app key, and sends getPostData
 * encrypted by DesCipher with the CP secret. Back presses step through the web history before the
 * screen closes. A message with what 0 swaps the web view for an error layout, and tapping that
 * layout finishes the activity. Subclasses supply the path, interface name, msg and ext objects,
 * and the JavaScript bridge.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.DesCipher;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * 网页Activity
 */
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebChromeClient chromeClient = new BaseWebChromeClient(this);

    private WebViewClient webClient = new BaseWebViewClient(this);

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

    /**
     * Set by getPostData just before it calls getMSG, so a subclass that reads getTime inside
     * getMSG gets the same value as the header's time.
     */
    private String timestamp;

    public String getTime() {
        return timestamp;
    }

    protected WebView mWebView;

    ProgressBar progressBar;

    public WebView getWebView() {
        return mWebView;
    }

    RelativeLayout errorLayout;

    private String errorMessage;

    @Override
    public View createView() {
        // This runs twice per onCreate because of BaseActivity, so the fields below end up
        // pointing at the second inflated view, which is the one shown.
        View view = View.inflate(this, getLayoutId("anzhi_webview"), null);
        progressBar = (ProgressBar) findViewByName(view, "progressBar_top");
        mWebView =  (WebView) findViewByName(view, "webView");
        errorLayout = (RelativeLayout) findViewByName(view, "errorLay");
        errorLayout.setOnClickListener(this);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(webClient);

        if (getJsCallJavaInterface() != null) {
            // The bridge is exposed to page script under the name "Android", so a page calls its
            // methods as Android.method(...).
            mWebView.addJavascriptInterface(getJsCallJavaInterface(), "Android");
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired and goes to
        // the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setDomStorageEnabled(true);
        settings.setPluginsEnabled(true);
        settings.setLoadWithOverviewMode(true);
        return view;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isOnKeyDownExit returns false after it has stepped back in history; returning true then
        // consumes the key so the activity stays open.
        if (!isOnKeyDownExit(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isOnKeyDownExit(int keyCode) {
        // Only the back key is intercepted, and only while the web view is visible and has
        // history. Once an error has hidden the web view, back falls through and closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getVisibility() == View.VISIBLE) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();

                return false;
            }
        }
        return true;
    }

    @Override
    public void onNaviBack() {
        // Follows the same rule as the back key: go back in the page history when possible,
        // otherwise finish.
        if (!(mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack())){
            finish();
        }else{
            mWebView.goBack();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIntent(getIntent());

        // clearCache does nothing here; it runs before the request so an override can clear state
        // first.
        clearCache();
        postRequest();
    }

    protected void clearCache() {

    }

    private void postRequest() {
        String getParams = "";
        // Example: interface name "toRechargeRecord" and path "mweb" give getRequestURL() +
        // "mweb?interfaceName=toRechargeRecord&appKey=" followed by the app key. An empty name
        // leaves only the appKey parameter.
        if (TextUtils.isEmpty(getInterfaceName())) {
            getParams = "?appKey=" + AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
        } else {
            getParams = "?interfaceName=" + getInterfaceName() + "&appKey=" + AnzhiUserCenter.getInstance().getCPInfo().getAppKey();
        }

        String postUrl = getRequestURL() + getURL() + getParams;
        Logger.error("BaseWebViewActivity", "WebView postUrl = " + postUrl);

        String key = AnzhiUserCenter.getInstance().getCPInfo().getSecret();
        // The whole JSON text is encrypted with the CP secret as key, and the UTF-8 bytes of the
        // cipher text become the POST body.
        String postData2 = DesCipher.encrypt(getPostData(), key);
        mWebView.postUrl(postUrl, EncodingUtils.getBytes(postData2, "UTF-8"));
    }

    @Override
    public void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // What 0 carries an error string in obj; the web view is hidden and the error
                // layout stays shown until it is tapped.
                mWebView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorMessage = (String) msg.obj;
                break;

            default:
                break;
        }

    }

    public String getPostData() {
        JSONObject obj = new JSONObject();
        try {
            // ============ Header
            timestamp = createTimestamp();
            JSONObject header = new JSONObject();
            header.put(APPKEY, AnzhiUserCenter.getInstance().getCPInfo().getAppKey());
            header.put(VERSION, getVersion());
            header.put(SIGN, "");
            header.put(TIME, timestamp);
            obj.put(HEADER, header);

            // ================ Body
            JSONObject body = new JSONObject();

            // ========== MSG
            body.put(MSG, getMSG());

            // == Device
            JSONObject device = new JSONObject();
            device.put(DEVICEID, DeviceUtil.getDeviceId(this));
            device.put(OS, "android");
            device.put(OSVERSION, android.os.Build.VERSION.RELEASE);
            device.put(NETTYPE, DeviceUtil.getNetworkType(this));
            device.put(APPVERSION, DeviceUtil.getVersionCode(this));
            device.put(CHANNEL, "Kestrel");
            device.put("serverid", AnzhiUserCenter.getInstance().getServerId());
            device.put("device_type", android.os.Build.MODEL);
            device.put("net_server", DeviceUtil.getOperatorType(this));
            device.put("screen", DeviceUtil.getScreenResolution(this));
            device.put("imsi", DeviceUtil.getSubscriberId(this));
            device.put("mac", DeviceUtil.getMacAddress(this));
            device.put("sdk", Build.VERSION.SDK);
            body.put(DEVICE, device);

            body.put(TEL, DeviceUtil.getDeviceInfoId(this));

            // ======== EXT
            body.put(EXT, getEXT());
            obj.put(BODY, body);
        } catch (Exception e) {
            Logger.logError("BaseWebViewActivity", e);
        }
        return obj.toString();
    }

    public String getVersion() {
        return "1.0";
    }

    public String getRequestURL() {
        return "https://pay.kestrel.example/web/";
    }

    public abstract void initIntent(Intent intent);

    public abstract String getURL();

    public abstract String getInterfaceName();

    public abstract JSONObject getMSG();

    public abstract JSONObject getEXT();

    public abstract JsBridgeInterface getJsCallJavaInterface();

    private String createTimestamp() {
        // Stamps the current local time with this pattern; a fresh value is made on every
        // getPostData call.
        return new SimpleDateFormat("yyyyMMddHHmmsss").format(new Date(System.currentTimeMillis()));
    }

    public void onClick(View v) {
        // The error layout is the only view registered with this listener, and tapping it closes
        // the screen.
        if (v == errorLayout) {
            finish();
        }

    }

    /**
     * Overridable hooks for script confirm, alert and prompt dialogs; each returns false unless a
     * subclass overrides it.
     */
    public boolean onJsCallConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsCallAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsCallPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

}
