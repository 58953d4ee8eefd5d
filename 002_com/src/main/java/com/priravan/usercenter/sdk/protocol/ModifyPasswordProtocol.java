/*
 * Changes the account password through the "alterpwd" action. It sends the singleton's current
 * session token, the new password and an extra param value. The base class posts the request and
 * parses the reply. On a 200 result this class also queues a ClearCurrentUserFakePasswordTask on
 * the cached thread pool.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ModifyPasswordProtocol extends JsonProtocol{
	
	private String newPassword;
	private String param;

	public ModifyPasswordProtocol(Context context, CPInfo cpInfo, String newPassword, String param) {
		super(context, cpInfo);
		this.newPassword = newPassword;
		this.param = param;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params=new JSONObject();
		try {
			params.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			params.put("newpwd", newPassword);
			params.put("param", param);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return params;
	}

	@Override
	public String getAction() {
		return "alterpwd";
	}

	@Override
	public Object handleResult(int resultCode, JSONObject jb) {
		return null;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}
	@Override
	protected int sendRequest(JSONObject request) throws JSONException {
		// The task is queued only after the base request reports 200, and it runs asynchronously,
		// so this method can return before the task finishes.
		int sendRequest = super.sendRequest(request);
		if(sendRequest==200){
			ThreadPools.getCachedPool().execute(new ClearCurrentUserFakePasswordTask(this));
		}
		return sendRequest;
	}
}
