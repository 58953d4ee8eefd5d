/*
 * Sends the "validatecodenotlogin" request for a user who is not logged in, pairing the
 * server-issued valid code with the code the user entered. No device or extra block is sent.
 * handleResult always returns null, so this protocol yields no parsed value.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web用户未登录匹配手机验证码
 *
 *该接口用于校验手机接收到的验证码和服务器生成的验证码是否一致（无需登录）
 */
public class CompareAuthCodeProtocol extends JsonProtocol {
	private String validCode;
	private String code;

	public CompareAuthCodeProtocol(Context context, CPInfo cpInfo,
			String validCode, String code) {
		super(context, cpInfo);
		this.validCode = validCode;
		this.code = code;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			// The server-issued code goes under "validcode", and the user's entry goes under
			// "code".
			params.put("validcode", validCode);
			params.put("code", code);
		} catch (JSONException e) {
			Logger.logError("CompareAuthCodeProtocol", e);
		}
		return params;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "validatecodenotlogin";
	}

	@Override
	protected JSONObject buildDevice() {
		return null;
	}

	@Override
	public Integer handleResult(int resultCode, JSONObject data) {
		return null;
	}
}
