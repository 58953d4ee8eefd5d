/*
 * Ends a session through the "logout" action, sending the request time and the session token given
 * to the constructor rather than the one the singleton holds. handleResult ignores the reply body,
 * so callers read only the result code and status text.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录
 */
public class LogoutProtocol extends JsonProtocol
{
	
	private String sessionToken;

	public LogoutProtocol(Context context, CPInfo cpInfo, String sessionToken)
	{
		super(context, cpInfo);
		this.sessionToken = sessionToken;
	}

	@Override
	public JSONObject buildParams()
	{
		JSONObject params = new JSONObject();
		try
		{
			params.put("time", getRequestTime());
			params.put("sessiontoken", sessionToken);
		}
		catch (JSONException e)
		{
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
		return "logout";
	}

	@Override
	public Object handleResult(int resultCode, JSONObject jb)
	{
		return null;
	}
}
