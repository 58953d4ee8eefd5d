/*
 * Requests an email validation code for the current session. It sends the shared session token,
 * the address, the type and a timestamp. On a 200 response it returns the code and replaces the
 * shared session token with the one the response carries, so the session token is both read and
 * written here.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEmailCode extends JsonProtocol<String> {

	private static final String GETCODE_URL = "getemailcode";

	private static final String EMAIL = "email";
	private static final String TYPE = "type";

	private static final String VALID_CODE = "validcode";
	private static final String SESSIONTOKEN = "sessiontoken";

	private String mEmail;
	private String mType;

	public GetEmailCode(Context context, CPInfo info, String email, String type) {
		super(context, info);

		mEmail = email;
		mType = type;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject json = null;
		json = new JSONObject();
		try {
			json.put(SESSIONTOKEN,
					AnzhiUserCenter.getInstance().getSessionToken());
			json.put(EMAIL, mEmail);
			json.put(TYPE, mType);
			// The timestamp comes from the inherited buildTimestamp, not from the system clock
			// directly.
			json.put("time", buildTimestamp());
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
	public String getAction() {
		return GETCODE_URL;
	}

	@Override
	public String handleResult(int code, JSONObject response) {
		String validCode = null;
		if (200 == code) {
			// success
			try {
				// getString throws when a key is absent. If "validcode" is missing, the token is
				// left unchanged and null is returned. If only "sessiontoken" is missing, the code
				// is still returned and the old token is kept.
				validCode = response.getString(VALID_CODE);
				AnzhiUserCenter.getInstance().setSessionToken(
						response.getString(SESSIONTOKEN));
			} catch (JSONException e) {
				Logger.logError("", e);
			}
		}
		return validCode;
	}
}
