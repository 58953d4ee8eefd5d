/*
 * Resets a password by sending the new password, verification type, phone, email and codes in msg.
 * The reply yields no result, so the status code from execute() is the only outcome.
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdRequest extends BaseRequest {
	private String newPassword;
	private String verifyType;
	private String telphone;
	private String validCode;
	private String code;
	private String email;

	/**
	 * The argument order is telphone, then email, then validCode, which differs from the field
	 * order, so callers must match it by position.
	 */
	public ResetPwdRequest(Context context, CPInfo info, String newPassword, String verifyType, String telphone,
			String email, String validCode, String code) {
		super(context, info);
		this.newPassword = newPassword;
		this.verifyType = verifyType;
		this.telphone = telphone;
		this.validCode = validCode;
		this.code = code;
		this.email = email;
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("time", createTimestamp());
			msg.put("newpwd", newPassword);
			// The verification type travels under sc, the same name the reply uses for its status
			// code.
			msg.put("sc", verifyType);
			msg.put("telphone", telphone);
			msg.put("email", email);
			msg.put("validcode", validCode);
			msg.put("code", code);
		} catch (JSONException e) {
			Logger.logError("ResetPwdRequest", e);
		}
		return msg;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public String getAction() {
		return "resetpwd";
	}

	@Override
	public Integer parseResult(int statusCode, JSONObject msg) {
		return null;
	}

}
