/*
 * Requests an email verification code from "getemailcode", sending the session token, email, type
 * and a timestamp. On a 200 reply it returns the "validcode" and replaces the shared session token
 * with the one the server sent back.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取邮箱验证码
 *
 *这个接口用于向指定的邮箱中获取验证码
 */
public class GetEmailCodeProtocol extends JsonProtocol<String> {
	private String email;
	private String type;

	public GetEmailCodeProtocol(Context context, CPInfo cpInfo, String email,
			String type) {
		super(context, cpInfo);
		this.email = email;
		this.type = type;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("sessiontoken",
					AnzhiUserCenter.getInstance().getSessionToken());
			params.put("email", email);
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
	public String getAction() {
		return "getemailcode";
	}

	@Override
	public String handleResult(int resultCode, JSONObject data) {
		String authCode;
		// Both keys are read with getString, and validcode is read first. So a missing
		// sessiontoken also throws away the code, returns null and leaves the old token in place.
		if (200 == resultCode) {
			try {
				authCode = data.getString("validcode");
				String sessiontoken = data.getString("sessiontoken");
				// Later requests that read the session token from the singleton will send this new
				// value.
				AnzhiUserCenter.getInstance().setSessionToken(sessiontoken);// 更新sessiontoken
				return authCode;
			} catch (JSONException e) {
				Logger.logError("", e);
			}
		}
		return null;
	}
}
