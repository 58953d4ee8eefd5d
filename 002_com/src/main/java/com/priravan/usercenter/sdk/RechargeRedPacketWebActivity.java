/*
 * A web view screen titled "我的礼券" that hands BaseWebViewActivity the fixed URL key "mweb" and the
 * interface name "toMyredbag". Its message is JSON with the current time and session token. It
 * takes no intent data, no extra JSON and no JS bridge.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.content.Intent;

import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRedPacketWebActivity extends BaseWebViewActivity {
	
	private static final String sdkInfo = DeviceUtil.getSdkVersion();

	@Override
	public void initIntent(Intent paramIntent) {
		
	}

	@Override
	public String getURL() {
		
		return "mweb";
	}

	@Override
	public String getInterfaceName() {
		return "toMyredbag";
	}

	@Override
	public JSONObject getMSG() {
		// If a put fails, the error is logged and the partly filled object is still returned.
		JSONObject ext = new JSONObject();
		try {
			ext.put("time", getTime());
			ext.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.logError("",e);
			
		}
		return ext;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return null;
	}

	@Override
	public String getActionTitle() {
		return "我的礼券";
	}

	@Override
	protected String getActivityTag() {
		return null;
	}

}
