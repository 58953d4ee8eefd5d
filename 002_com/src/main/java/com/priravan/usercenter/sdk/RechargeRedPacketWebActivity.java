package com.priravan.usercenter.sdk;

import android.content.Intent;

import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRedPacketWebActivity extends BaseWebViewActivity {
	
	/**
	 * Computed once, when the class loads.
	 */
	private static final String sdkInfo = SdkUtil.getSdkInfo();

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
		// Payload holds the time and the session token. On JSONException it is logged and the
		// partly filled object is still returned.
		JSONObject ext = new JSONObject();
		try {
			ext.put("time", getTime());
			ext.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.e("",e);
			
		}
		return ext;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public WebJsInterface getJsCallJavaInterface() {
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
