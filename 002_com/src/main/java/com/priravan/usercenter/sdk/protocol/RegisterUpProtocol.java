/*
 * Declares a JsonProtocol subclass built from a Context and CPInfo whose four overrides each
 * return null, so it provides no params, extra data, action token or parsed result.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

public class RegisterUpProtocol extends JsonProtocol {


    public RegisterUpProtocol(Context context, CPInfo cpInfo) {
        super(context, cpInfo);

    }

	@Override
	public JSONObject buildParams()
	{
		return null;
	}

	@Override
	public JSONObject buildExtra()
	{
		return null;
	}

	@Override
	public String getAction()
	{
		return null;
	}

	@Override
	public Object handleResult(int code, JSONObject response)
	{
		return null;
	}

	

}
