/*
 * Requests a phone verification code from "getvalidcodenotlogin" for a user who is not logged in,
 * sending the login name, phone number and type but no session token. It returns the "validcode"
 * string on a 200 reply, else null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户未登录获取手机验证码
 */
public class GetNotLoginValidCodeProtocol extends JsonProtocol {
	private String loginName;
	private String telphone;
	private String type;

	public GetNotLoginValidCodeProtocol(Context context, CPInfo cpInfo,
			String loginName, String telphone, String type) {
		super(context, cpInfo);
		this.loginName = loginName;
		this.telphone = telphone;
		this.type = type;
	}

	@Override
	public String getAction() {
		return "getvalidcodenotlogin";
	}


	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("loginName", loginName);
			// A null phone number is sent as an empty string so the key stays present, since
			// JSONObject.put with a null value removes the key instead.
			params.put("telphone", (telphone==null)?"":telphone);
			params.put("type", type);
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
		// A non-200 code and a missing validcode both give null.
		if (200 == resultCode) {
			try {
				return data.getString("validcode");
			} catch (JSONException e) {
				Logger.logError("", e);
			}
		}
		return null;
	}
}
