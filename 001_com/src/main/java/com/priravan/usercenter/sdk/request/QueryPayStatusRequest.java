/*
 * Asks whether the current session has a payment password set. It sends the singleton's session
 * token and returns the ispaypwd integer as the result.
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPayStatusRequest extends BaseRequest {

	public QueryPayStatusRequest(Context context, CPInfo info) {
		super(context, info);
	}

	@Override
	public JSONObject buildMsg() {

		try {
			JSONObject msg = new JSONObject();
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			msg.put("time", createTimestamp());
			return msg;
		} catch (JSONException e) {
			Logger.logError("QueryPayStatusRequest", e);
		}
		// Reached only if put fails, in which case the body omits msg.
		return null;
	}

	@Override
	public JSONObject buildExt() {

		return null;
	}

	@Override
	public String getAction() {
		return "querypaystatus";
	}

	@Override
	public Integer parseResult(int statusCode, JSONObject msg) {
		// Read for any status code; a missing ispaypwd is logged and yields 0, which looks the
		// same as a server value of 0.
		try {
			int ispaypwd = msg.getInt("ispaypwd");
			return ispaypwd;
		} catch (JSONException e) {
			Logger.logError("QueryPayStatusRequest", e);
		}
		return 0;
	}

}
