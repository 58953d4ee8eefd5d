/*
 * Fetches a server id with an envelope whose body carries only empty device and ext objects,
 * because buildMsg() returns null. It replaces BaseRequest's send(), so the reply is treated as
 * Base64 text rather than encrypted JSON.
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.net.HttpRequester;
import com.priravan.usercenter.sdk.util.Base64Util;

import org.json.JSONObject;

public class GetServerIdRequest extends BaseRequest {

	private String decodedResult;
	public GetServerIdRequest(Context context, CPInfo info) {
		super(context, info);
	}

	@Override
	public JSONObject buildMsg() {
		return null;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public String getAction() {
		return "getserverid";
	}

	@Override
	public String parseResult(int statusCode, JSONObject msg) {
		return null;
	}

	@Override
	protected int send(JSONObject request) {
		String responseText = HttpRequester.getInstance(context).postRequest(request.toString(), info.getAppKey(),
				info.getSecret(), "https://api.usercenter.example/web/api/sdk/1/" + getAction());

		if (!TextUtils.isEmpty(responseText)) {
			decodedResult = Base64Util.decodeToString(responseText, "UTF-8");
			// Any non-empty reply counts as 200, and BaseRequest's statusCode and statusText are
			// not updated, so rely on the return value of execute().
			return 200;
		}
		return -1;
	}

	@Override
	public String getResult(){
		return decodedResult;
	}
}
