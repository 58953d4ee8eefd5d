/*
 * Builds a statistics request for the "ual" action. The request time and the four constructor
 * values go out as plain params, and device data is left to the base class. The response code is
 * only logged, and the result is always null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.util.Log;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsProtocol extends JsonProtocol
{
	private String pagec;
	private String pagen;
	private String action;
	private String actionStat;

	public StatisticsProtocol(Context context, CPInfo cpInfo, String pagec,
			String pagen, String action, String actionStat)
	{
		super(context, cpInfo);
		this.pagec = pagec;
		this.pagen = pagen;
		this.action = action;
		this.actionStat = actionStat;

	}

	@Override
	public JSONObject buildParams()
	{
		JSONObject json = new JSONObject();
		try
		{
			// A JSONException on any put skips the fields after it, and the partial object is
			// still returned.
			json.put("time", getRequestTime());
			json.put("pagec", pagec);
			json.put("pagen", pagen);
			json.put("action", action);
			json.put("actionStat", actionStat);
		} catch (JSONException e)
		{
			Logger.logError("JsonProtocol", e);
		}
		return json;
	}

	@Override
	public JSONObject buildExtra()
	{
		return null;
	}

	@Override
	public String getAction()
	{
		return "ual";
	}

	@Override
	public Object handleResult(int code, JSONObject response)
	{
		Log.e("ucdev", "统计 接口 回调code-------" + code);
		return null;
	}
}
