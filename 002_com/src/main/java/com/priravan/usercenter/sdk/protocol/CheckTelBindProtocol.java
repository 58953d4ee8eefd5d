/*
 * Asks the "checktelbind" action whether a phone number is already tied to an account, sending the
 * login name and phone number plus a device block that carries only the device id. A 200 reply is
 * returned as the raw JSON object for the caller to read; every other code gives null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web判断手机号是否绑定
 *
 *该接口用于检查该手机号是否已经绑定了账号，如果已经绑定则返回绑定数据
 */
public class CheckTelBindProtocol extends JsonProtocol {
	private String loginName;
	private String telphone;

	public CheckTelBindProtocol(Context context, CPInfo cpInfo,
			String loginName, String telphone) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.telphone = telphone;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("loginName", loginName);
			params.put("telphone", telphone);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return params;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "checktelbind";
	}

	@Override
	protected JSONObject buildDevice() {
		// Unlike the account-bind check, this protocol sends a device object, and it holds just
		// the device id from DeviceUtil.
		JSONObject device = new JSONObject();
		try {
			device.put("deviceid", DeviceUtil.getDeviceId(context));
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return device;
	}

	@Override
	public Object handleResult(int resultCode, JSONObject data) {
		// Null for any non-200 code, so callers must check for null before reading bind data.
		if (200 == resultCode) {
			Logger.error("", "MSG: " + data.toString() + "zzcc");
			return data;
		}
		return null;
	}
}
