/*
 * Runs the same exchange as the phone code request but is keyed by email address, and on success
 * it also replaces the session token with the one the server returns.
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEmailCodeRequest extends BaseRequest {
	
	private String email;
	private String type;
	public GetEmailCodeRequest(Context context, CPInfo info, String email, String type) {
		super(context, info);
		this.email = email;
		this.type =type;
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			msg.put("email", email);
			msg.put("type", type);
			msg.put("time", createTimestamp());
		} catch (JSONException e) {
			Logger.logError("GetEmailCodeRequest", e);
		}

		return msg;
	}

	@Override
	public JSONObject buildExt() {
		
		return null;
	}

	@Override
	public String getAction() {
		return "getemailcode";
	}

	@Override
	public String parseResult(int statusCode, JSONObject msg) {
		// Only status 200 is parsed; any other status gives a null result.
		if (200 == statusCode) {
			try {
				String validcode = msg.getString("validcode");
				// validcode is read first, so if sessiontoken is missing the token stays unchanged
				// and the method returns null instead of the code.
				AnzhiUserCenter.getInstance().setSessionToken(msg.getString("sessiontoken"));
				return validcode;
			} catch (JSONException e) {
				Logger.logError("GetEmailCodeRequest", e);
			}
		}
		return null;
	}

	
	
}
