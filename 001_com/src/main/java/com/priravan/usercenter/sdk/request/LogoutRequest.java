/*
 * Ends a session by sending a caller-supplied session token along with the shared timestamp. The
 * reply carries no result, so only the status code from execute() reports the outcome.
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequest extends BaseRequest {
	private String sessionToken;

	public LogoutRequest(Context context, CPInfo info, String sessionToken) {
		super(context, info);
		this.sessionToken = sessionToken;
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("time", getTimestamp());
			// The token comes from the constructor, not the user-center singleton, so the caller
			// chooses which session to end; nothing local is cleared here.
			msg.put("sessiontoken", sessionToken);
		} catch (JSONException e) {
			Logger.logError("LogoutRequest", e);
		}
		return msg;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public String getAction() {
		return "logout";
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		return null;
	}
}
