/*
 * Requests a phone verification code from the "getcode" action, sending the session token, login
 * name, phone number, a type string and a timestamp. It returns the "validcode" string from the
 * reply.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web账号中心获取手机验证码
 */
public class GetCodeProtocol extends JsonProtocol<String> {
	private String loginName;
	private String telphone;
	private String type;

	public GetCodeProtocol(Context context, CPInfo cpInfo, String loginName,
			String telphone, String type) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.telphone = telphone;
		this.type = type;
	}

	@Override
	public String getAction() {
		return "getcode";
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("sessiontoken",
					AnzhiUserCenter.getInstance().getSessionToken());
			params.put("loginName", loginName);
			params.put("telphone", telphone);
			params.put("type", type);
			params.put("time", buildTimestamp());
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
	public String handleResult(int resultCode, JSONObject data) {
		try {
			return data.getString("validcode");
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return null;
	}
}
