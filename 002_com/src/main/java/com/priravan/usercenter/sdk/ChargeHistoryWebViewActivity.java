/*
 * Sets up the shared web-view screen for the recharge-record page. It supplies a JS bridge, a
 * title, the base URL key mweb and the interface name toRechargeRecord, and builds the request
 * message.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.content.Intent;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录页面
 * 
 */
public class ChargeHistoryWebViewActivity extends BaseWebViewActivity {
	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new ChargeHistoryJsCallJava(this);
	}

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
		// The message carries the current time and the session token. A JSON failure is only
		// logged, so a partly filled object is still returned.
		JSONObject obj = new JSONObject();
		try {
			obj.put("time", getTime());
			obj.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return obj;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

}
