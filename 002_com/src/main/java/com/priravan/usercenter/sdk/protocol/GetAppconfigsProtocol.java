package com.priravan.usercenter.sdk.protocol;

import android.app.Activity;

import com.priravan.usercenter.sdk.control.AppCfgControl;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppconfigsProtocol extends JsonProtocol {

	private final String CFGTAG = "configs";
	private final String NOTICES = "notices";
	private final String APPKEYS = "appkeys";

	private Activity context;

    public GetAppconfigsProtocol(Activity context, CPInfo cpinfo) {
        super(context, cpinfo);
        this.context = context;
    }

	@Override
	public JSONObject getMsgJson() {
		JSONObject obj = new JSONObject();

		try {
			obj.put("time", getTime());
			obj.put(APPKEYS, mCPInfo.getAppKey());
		} catch (JSONException e) {

			LogUtils.e("JsonProtocol", e);
		}

		return obj;
	}

	@Override
	public JSONObject getExtJson() {
		return null;
	}

	@Override
	public String getURL() {
		return "initinfo";
	}

	@Override
	public String onResponse(int resultCode, JSONObject json) {
		LogUtils.e("JsonProtocol", json + "");
		try {
			String appConfig = json.optString(CFGTAG);
			String appNotice = json.optString(NOTICES);
			AppCfgControl control = new AppCfgControl(appConfig, appNotice, context);
			control.initSDKcfg();
		} catch (Exception e) {
			LogUtils.e("JsonProtocol", e);
			e.printStackTrace();
		}

		return null;
	}

}
