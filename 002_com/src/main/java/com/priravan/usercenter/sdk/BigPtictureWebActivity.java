/*
 * Shows a web page in a zoomable WebView, taking the address from the content_url extra of the
 * starting intent. initIntent stores that address in the static URL_TOKEN, getRequestURL returns
 * it, and postWebView loads it after adding a scheme when one is missing. The bridge object handed
 * to JavaScript offers a Toast method. getMSG supplies the current time and the session token as
 * JSON.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情页
 *
 */
public class BigPtictureWebActivity extends BaseWebViewActivity {

    private final static String TAG = "NoticeDetailActivity";
    private static final String SESSIONTOKEN = "sessiontoken";
    /**
     * Static, so it is shared by all instances and holds the extra from whichever intent was
     * handled last.
     */
    private static String URL_TOKEN = null;

    @Override
    public String getActionTitle() {
        return getString("anzhi_notice_detail");
    }


    @Override
    public View createView() {
        View v=super.createView();
        setActionVisibility(false);
        return v;
    }

    @Override
    public void initIntent(Intent intent) {
        URL_TOKEN = intent.getStringExtra("content_url");
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getRequestURL() {
        return URL_TOKEN;
    }


    public String getToken() {
        return null;
    }

    @Override
    public String getInterfaceName() {
        return null;
    }

    @Override
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    protected void settingWeb(WebSettings settings)
    {
        mWebView.getSettings().setSupportZoom(true);// 支持比例缩放
        mWebView.getSettings().setBuiltInZoomControls(true);// 开启
        super.settingWeb(settings);
    }

    @Override
    public void onNaviBack() {
        finish();
    }


    @Override
    protected void postWebView() {
        Logger.error(TAG, "noticeDetailActivity postWebView");
        WebView webView = getWebView();
        String postUrl = getRequestURL();
        if (!postUrl.startsWith("http://") && !postUrl.startsWith("https://")) {
            postUrl = "http://" + postUrl;
        }
        Logger.error(TAG, "WebView postUrl =" + postUrl);

        webView.loadUrl(postUrl);
    }


    @Override
    public JSONObject getMSG() {
        JSONObject msg = new JSONObject();
        // If a put fails, the exception is only logged and the object is returned with whatever
        // fields were added before it.
        try {
            msg.put("time", getTime());
            msg.put(SESSIONTOKEN, AnzhiUserCenter.getInstance().getSessionToken());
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
    public JsBridgeInterface getJsCallJavaInterface() {
        return new NoticeDetailJsCallJava();
    }

    class NoticeDetailJsCallJava implements JsBridgeInterface {
        /**
         * The annotation makes this method callable from page JavaScript; it shows the given text
         * as a short toast.
         */
        @JavascriptInterface
        public void Toast(String info) {
            showToast(info, Toast.LENGTH_SHORT);
        }

    }
}
