/*
 * Requests a verification code for a login name and phone number. buildMsg() packs the shared
 * session token together with the caller's name, phone and type. parseResult() returns the
 * validcode from the decrypted reply, which BaseRequest exposes through getResult().
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeRequest extends BaseRequest{
	
	private String loginName;
	private String telphone;
	private String type;
	public GetCodeRequest(Context context, CPInfo info, String loginName, String telphone, String type) {
		super(context, info);
		this.loginName= loginName;
		this.telphone=telphone;
		this.type=type;
	}

	@Override
	public String getAction() {
		return "getcode";
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			msg.put("loginName", loginName);
			msg.put("telphone", telphone);
			msg.put("type", type);
			// Uses a fresh timestamp, not the one stored in the head.
			msg.put("time", createTimestamp());
		} catch (JSONException e) {
			Logger.logError("GetCodeRequest", e);
		}

		return msg;
	}

	@Override
	public JSONObject buildExt() {
		
		return null;
	}

	@Override
	public String parseResult(int statusCode, JSONObject msg) {
		// Runs for any status code; a reply without validcode is logged and gives a null result.
		try {
			String vaildcode=msg.getString("validcode");
			return vaildcode;
		} catch (JSONException e) {
			Logger.logError("GetCodeRequest", e);
		}
		return null;
	}
	
	

}
