/*
 * Requests the SDK's startup configuration under the "initinfo" action, sending the request time
 * and the CP's app key. handleResult ignores the result code. It hands the response's "configs"
 * and "notices" strings to a new AppCfgControl, whose initSDKcfg applies them using the Activity.
 * It always returns null, and any exception during that step is logged and dropped.
 */
package com.priravan.usercenter.sdk.protocol;

import android.app.Activity;

import com.priravan.usercenter.sdk.control.AppCfgControl;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppconfigsProtocol extends JsonProtocol {

	private final String CFGTAG = "configs";
	private final String NOTICES = "notices";
	private final String APPKEYS = "appkeys";

	/**
	 * Keeps the Activity typed as such so it can be passed to AppCfgControl, separately from the
	 * inherited context.
	 */
	private Activity context;

    public GetAppconfigsProtocol(Activity context, CPInfo cpinfo) {
        super(context, cpinfo);
        this.context = context;
    }

	@Override
	public JSONObject buildParams() {
		JSONObject obj = new JSONObject();

		try {
			obj.put("time", getRequestTime());
			// The app key is sent under "appkeys" as the single key from cpInfo.
			obj.put(APPKEYS, cpInfo.getAppKey());
		} catch (JSONException e) {

			Logger.logError("JsonProtocol", e);
		}

		return obj;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "initinfo";
	}

	@Override
	public String handleResult(int resultCode, JSONObject json) {
		Logger.error("JsonProtocol", json + "");
		try {
			// optString returns "" for a missing key, so AppCfgControl gets empty strings rather
			// than null when a section is absent, including for responses with a non-200 code.
			String appConfig = json.optString(CFGTAG);
			String appNotice = json.optString(NOTICES);
			AppCfgControl control = new AppCfgControl(appConfig, appNotice, context);
			control.initSDKcfg();
		} catch (Exception e) {
			Logger.logError("JsonProtocol", e);
			e.printStackTrace();
		}

		return null;
	}

}
