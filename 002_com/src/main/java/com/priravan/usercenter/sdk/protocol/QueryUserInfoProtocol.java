/*
 * Loads the current user's profile through the "queryuserinfo" action, sending the request time
 * and the singleton's session token. On a 200 reply the profile fields are copied into the
 * singleton's UserInfo.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户资料
 * 
 */
public class QueryUserInfoProtocol extends JsonProtocol {

	public QueryUserInfoProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("time", getRequestTime());
			params.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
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
		return "queryuserinfo";
	}

	@Override
	public Object handleResult(int resultCode, JSONObject jb) {
		// Each setter fetches the singleton's current UserInfo again rather than using the
		// userInfo captured at construction. optString and optInt return an empty string or 0 for
		// missing keys, so absent fields overwrite values already held. The qq key goes to setMsn
		// and telphone goes to setTel, and nothing is saved to the database here.
		if (200 == resultCode)
		{
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(jb.optString("loginName"));
			AnzhiUserCenter.getInstance().getUserInfo().setImage(jb.optString("headurl"));
			AnzhiUserCenter.getInstance().getUserInfo().setNickname(jb.optString("nickname"));
			AnzhiUserCenter.getInstance().getUserInfo().setSex(jb.optInt("sex"));
			AnzhiUserCenter.getInstance().getUserInfo().setBirthday(jb.optString("birthday"));
			AnzhiUserCenter.getInstance().getUserInfo().setAddress(jb.optString("address"));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(jb.optString("email"));
			AnzhiUserCenter.getInstance().getUserInfo().setStar(jb.optString("star"));
			AnzhiUserCenter.getInstance().getUserInfo().setMsn(jb.optString("qq"));
			AnzhiUserCenter.getInstance().getUserInfo().setTel(jb.optString("telphone"));
		}
		
		return null;
	}

}
