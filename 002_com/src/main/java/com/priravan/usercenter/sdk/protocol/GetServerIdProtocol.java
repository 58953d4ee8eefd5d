/*
 * Asks the "getserverid" action for a server ID and keeps it as a decoded string. sendRequest is
 * overridden, so the base class's sc parsing and DES-decrypted msg handling do not run. The whole
 * reply body is Base64-decoded as UTF-8 and returned by getData.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.Base64Util;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import org.json.JSONObject;

public class GetServerIdProtocol extends JsonProtocol
{

	private String serverId;
	
	public GetServerIdProtocol(Context context, CPInfo cpInfo)
	{
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildParams()
	{
		return null;
	}

	@Override
	public String getAction()
	{
		return "getserverid";
	}

	@Override
	public String handleResult(int resultCode, JSONObject jb)
	{
		return null;
	}

	@Override
	public JSONObject buildExtra()
	{
		return null;
	}
	
	@Override
	protected int sendRequest(JSONObject request)
	{
		String encrypted = HttpEngine.getInstance(context).executePost(
				request.toString(), cpInfo.getAppKey(), cpInfo.getSecret(),
				DeviceUtil.getSdkApiUrl() + getAction());
		// Any non-empty reply counts as success with code 200, because no status field is read. An
		// empty reply returns -1 and serverId stays null.
		if (!TextUtils.isEmpty(encrypted)) {
			serverId = Base64Util.decodeToString(encrypted, "UTF-8");
			return 200;
		}
		return -1;
	}
	
	@Override
	public String getData() {
		return serverId;
	}

}
