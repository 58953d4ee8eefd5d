/*
 * Queries profile details for the current session and, on status 200, copies them onto the shared
 * user info. Nothing is persisted to the database and getResult() stays null, so callers read the
 * singleton after execute().
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryUserInfoRequest extends BaseRequest {
	
	public QueryUserInfoRequest(Context context, CPInfo info) {
		super(context, info);
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("time", getTimestamp());
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.logError("QueryUserInfoRequest", e);
		}
		return msg;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		// Each field uses optString or optInt, so a missing key clears the field to an empty
		// string or 0 instead of keeping the old value.
		if(200 == statusCode) {
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(msg.optString("loginName"));
			AnzhiUserCenter.getInstance().getUserInfo().setImage(msg.optString("headurl"));
			AnzhiUserCenter.getInstance().getUserInfo().setNickname(msg.optString("nickname"));
			// sex is read as an integer and is 0 when absent.
			AnzhiUserCenter.getInstance().getUserInfo().setSex(msg.optInt("sex"));
			AnzhiUserCenter.getInstance().getUserInfo().setBirthday(msg.optString("birthday"));
			AnzhiUserCenter.getInstance().getUserInfo().setAddress(msg.optString("address"));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(msg.optString("email"));
			AnzhiUserCenter.getInstance().getUserInfo().setStar(msg.optString("star"));
			// The qq field is stored through setMsn.
			AnzhiUserCenter.getInstance().getUserInfo().setMsn(msg.optString("qq"));
			// The reply key here is telphone, while LoginRequest reads telephone.
			AnzhiUserCenter.getInstance().getUserInfo().setTel(msg.optString("telphone"));
		}
		return null;
	}

	@Override
	public String getAction() {
		return "queryuserinfo";
	}

}
