/*
 * Web screen for the recharge history: it posts to path "mweb" with interface "toRechargeRecord",
 * sends the request time and session token as msg, leaves out ext, and lets page script show
 * toasts.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录界面
 */
public class ChargeHistoryWebViewActivity extends BaseWebViewActivity {

    @Override
    public String getActionTitle() {
        return getString("title_currency_history");
    }

    @Override
    public void initIntent(Intent intent) {

    }

    @Override
    public String getURL() {
        return "mweb";
    }

    @Override
    public String getInterfaceName() {
        return "toRechargeRecord";
    }

    @Override
    public JSONObject getMSG() {
        JSONObject obj = new JSONObject();
        try {
            // getTime returns the timestamp getPostData set just before calling this, so the msg
            // time matches the header time.
            obj.put(TIME, getTime());
            obj.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
        } catch (JSONException e) {
            Logger.logError("ChargeHistoryWebViewActivity", e);
        }
        return obj;
    }

    @Override
    public JSONObject getEXT() {
        // A null ext makes getPostData omit the "ext" key from the body.
        return null;
    }

    @Override
    public JsBridgeInterface getJsCallJavaInterface(){
        // A new bridge object is returned on each call; the page reaches it as
        // Android.Toast(text).
        return new ChargeHistoryJsCallJava();
    }

    class ChargeHistoryJsCallJava implements JsBridgeInterface {

        public void Toast(String text) {
            Toast.makeText(ChargeHistoryWebViewActivity.this, text, Toast.LENGTH_SHORT).show();
        }
    }
}
