/*
 * Queries the "checkbindinfo" action with only the login name, with no extra or device block. On a
 * 200 reply it hands back the raw response object, so the caller reads the binding fields itself.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个协议用于检测账号的绑定状态。
 */
public class CheckAccountBindProtocol extends JsonProtocol {
	private String loginName;

	public CheckAccountBindProtocol(Context context, CPInfo cpInfo,
			String loginName) {
		super(context, cpInfo);
		this.loginName = loginName;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("loginName", loginName);
		} catch (JSONException e) {
			// On a JSON error the empty params object is still returned.
			Logger.logError("CheckAccountBindStatusProtocol", e);
		}
		return params;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "checkbindinfo";
	}

	@Override
	protected JSONObject buildDevice() {
		return null;
	}

	@Override
	public Object handleResult(int resultCode, JSONObject data) {
		// Any code other than 200 gives null, so null is how callers see a failed check.
		if (200 == resultCode) {
			Logger.error("", "MSG: " + data.toString() + "zzcc");
			return data;
		}
		return null;
	}
}
