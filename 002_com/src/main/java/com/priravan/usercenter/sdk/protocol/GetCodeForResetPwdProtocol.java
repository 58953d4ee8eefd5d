/*
 * Requests a validation code for a user who is not logged in, sending login name, phone and type,
 * and returns the code string taken from a 200 response. The overrides give the JsonProtocol base
 * an action name, a request body and response parsing, and buildExtra adds no extra object.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeForResetPwdProtocol extends JsonProtocol<String> {
	private static final String GETCODE_URL = "getvalidcodenotlogin";

	private static final String LOGINNAME = "loginName";
	private static final String TELEPHONE = "telphone";
	private static final String TYPE = "type";
	private static final String VALIDCODE = "validcode";

	private String mLoginName;
	private String mTel;
	private String mType;

	public GetCodeForResetPwdProtocol(Context context, CPInfo info,
			String loginName, String tel, String type) {
		super(context, info);

		mLoginName = loginName;
		mTel = tel;
		mType = type;
	}

	@Override
	public String getAction() {
		return GETCODE_URL;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject json = null;
		json = new JSONObject();
		try {

			json.put(LOGINNAME, mLoginName);
			// A null phone is sent as an empty string, but login name and type are put as given,
			// and org.json drops a key whose value is null, so a null login name or type leaves
			// that field out.
			json.put(TELEPHONE, mTel == null ? "" : mTel);
			json.put(TYPE, mType);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return json;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String handleResult(int code, JSONObject response) {
		String validCode = null;
		// Any other status code, or a 200 response with no "validcode" key, gives null.
		if (200 == code) {
			// success
			JSONObject json = response;
			try {
				validCode = json.getString(VALIDCODE);

			} catch (JSONException e) {
				Logger.logError("", e);
			}
		}
		return validCode;
	}

}
