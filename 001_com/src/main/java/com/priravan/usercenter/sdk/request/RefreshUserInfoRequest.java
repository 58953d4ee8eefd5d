/*
 * Refreshes account figures for the current session, such as balance, points, honor and level, and
 * writes them onto the shared user info when the status is 200. Like the query request, it
 * persists nothing and returns null, so the singleton is its only output.
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshUserInfoRequest extends BaseRequest {
	
	public RefreshUserInfoRequest(Context context, CPInfo info) {
		super(context, info);
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			// Shares the head's timestamp, because execute() sets it first.
			msg.put("time", getTimestamp());
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
		} catch (JSONException e) {
			Logger.logError("RefreshUserInfoRequest", e);
		}
		return msg;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public String getAction() {
		return "refreshuserinfo";
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		if(200 == statusCode){
			UserInfo user = new UserInfo();
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(msg.optString("loginName"));
			AnzhiUserCenter.getInstance().getUserInfo().setNickname(msg.optString("nickname"));
			// The balance is read from azmoney here, while LoginRequest reads it under a different
			// key.
			AnzhiUserCenter.getInstance().getUserInfo().setAzmoney(msg.optInt("azmoney"));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(msg.optString("email"));
			AnzhiUserCenter.getInstance().getUserInfo().setImage(msg.optString("headurl"));
			// points, honor and level are taken as strings, and missing ones become empty strings.
			AnzhiUserCenter.getInstance().getUserInfo().setPoints(msg.optString("points"));
			AnzhiUserCenter.getInstance().getUserInfo().setHonor(msg.optString("honor"));
			AnzhiUserCenter.getInstance().getUserInfo().setLevel(msg.optString("level"));
			AnzhiUserCenter.getInstance().getUserInfo().setTel(msg.optString("telphone"));
		}
		return null;
	}
}
