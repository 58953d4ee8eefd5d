/*
 * Loads the logged-in user's profile. It sends the request time and session token, and on a 200
 * response writes the returned fields into the shared UserInfo held by the user-center singleton.
 * handleResult returns null for every code, so callers see the result only by reading that shared
 * UserInfo afterwards.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.util.Log;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserDetailProtocol extends JsonProtocol<Object> {
	
	private static final String URL_TOKEN = "queryuserinfo";
	private static final String LOGINNAME = "loginName";
	private static final String NICKNAME = "nickname";
	private static final String SEX = "sex";
	private static final String BIRTHDAY = "birthday";
	private static final String ADDRESS = "address";
	private static final String TELEPHONE = "telphone";
	private static final String HEADURL = "headurl";
	private static final String EMAIL = "email";
	private static final String STAR = "star";
	private static final String QQ = "qq";
	private static final String VIP="vip";
	private static final String ANZHICURRENCY="anzhicurrency";
	private static final String SESSIONTOKEN = "sessiontoken";
	
	private UserInfo mInfo;
	public GetUserDetailProtocol(Context context, CPInfo info) {
		super(context, info);
	}

	@Override
	public JSONObject buildParams() {
		JSONObject json = new JSONObject();
		try {
			// The time comes from the inherited getRequestTime, unlike the buildTimestamp used by
			// other protocols here.
			json.put("time", getRequestTime());
			json.put(SESSIONTOKEN, AnzhiUserCenter.getInstance().getSessionToken());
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
		return URL_TOKEN;
	}

	@Override
	public Object handleResult(int code, JSONObject response) {
		Log.e("dbg", "response-----"+code);
		if (200 == code) {
			// Every listed field is overwritten, and an absent string key writes "" while an
			// absent number writes 0. A partial response therefore clears earlier values rather
			// than leaving them.
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(response.optString(LOGINNAME));
			AnzhiUserCenter.getInstance().getUserInfo().setImage(response.optString(HEADURL));
			AnzhiUserCenter.getInstance().getUserInfo().setNickname(response.optString(NICKNAME));
			AnzhiUserCenter.getInstance().getUserInfo().setSex(response.optInt(SEX));
			AnzhiUserCenter.getInstance().getUserInfo().setBirthday(response.optString(BIRTHDAY));
			AnzhiUserCenter.getInstance().getUserInfo().setAddress(response.optString(ADDRESS));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(response.optString(EMAIL));			
			AnzhiUserCenter.getInstance().getUserInfo().setStar(response.optString(STAR));
			// The "qq" value is stored through setMsn, and "telphone" goes into the telephone
			// field.
			AnzhiUserCenter.getInstance().getUserInfo().setMsn(response.optString(QQ));
			AnzhiUserCenter.getInstance().getUserInfo().setTel(response.optString(TELEPHONE));		
			AnzhiUserCenter.getInstance().getUserInfo().setVip(response.optInt(VIP));
		}

		// A non-200 code leaves the shared UserInfo untouched.
		return null;
	}
	

}
