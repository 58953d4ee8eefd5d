/*
 * Checks a saved login by sending the session token persisted in UserDatabase rather than the
 * in-memory one. On status 200 it restores the persisted uid onto the shared user info.
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateLoginRequest extends BaseRequest {
	
	public ValidateLoginRequest(Context context, CPInfo info) {
		super(context, info);
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("time", getTimestamp());
			// The token comes from the database that LoginRequest and RegisterRequest write to.
			msg.put("sessiontoken", UserDatabase.getInstance(context).getSessionToken());
		} catch (JSONException e) {
			Logger.logError("ValidateLoginRequest", e);
		}
		return msg;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public String getAction() {
		return "validatelogin";
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		if(statusCode == 200) {
			// Only the uid is restored; other profile fields come from QueryUserInfoRequest or
			// RefreshUserInfoRequest.
			AnzhiUserCenter.getInstance().getUserInfo().setUid(UserDatabase.getInstance(context).getUid());
		}
		return null;
	}

}
