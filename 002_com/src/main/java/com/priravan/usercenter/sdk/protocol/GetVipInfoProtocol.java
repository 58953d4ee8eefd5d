/*
 * Fetches VIP status for the session token passed in as sid. The request sends a timestamp and
 * that token, and a 200 response is parsed into a VipInfo holding nickname, avatar URL, VIP flag,
 * amounts, connection state and a welfare URL.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.VipInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVipInfoProtocol extends JsonProtocol<VipInfo> {
	private static final String URL_TOKEN = "queryvipinfo";

	/**
	 * These keys are public instance fields, not static, so each instance carries its own copies.
	 * They name both the request fields and the response fields.
	 */
	public final String SESSIONTOKEN = "sessiontoken";
	public final String TIME = "time";
	public final String NICKNAME="nickname";
	public final String VIP="vip";
	public final String HEADURL="headurl";
	public final String VIPMONEY="vipmoney";
	public final String AZMONEY="allmoney";
	public final String CONNPERCENT="connpercent";
	public final String ISCONN="isconn";
	public final String VIPWELFAREURL="vipwelfareurl";
	
	
	/**
	 * Sent as "sessiontoken" in place of the shared session token, so the caller decides which
	 * session is queried.
	 */
	private String sid;

	public GetVipInfoProtocol(Context context, CPInfo info,String sid) {
		super(context, info);
		this.sid=sid;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject vip = new JSONObject();
		try {
			vip.put(TIME, buildTimestamp());
			vip.put(SESSIONTOKEN,sid);
		} catch (JSONException e) {
			// The stack trace is printed and the partly filled object is still returned.
			e.printStackTrace();
		}
		return vip;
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
	public VipInfo handleResult(int code, JSONObject response) {
		// Returns null unless the status code is 200 and a response is present. Missing strings
		// become "" and missing numbers 0.
		if (code != 200 || response == null)
			return null;
		VipInfo v = new VipInfo();
		v.setConnection(response.optString(CONNPERCENT));
		// Any nonzero "isconn" counts as connected, so 1 or 2 both give true. An absent key reads
		// as 0 and gives false.
		if(response.optInt(ISCONN)==0)
			v.setConnectioned(false);
		else
			v.setConnectioned(true);
		// "allmoney" is stored as the current amount and "vipmoney" as the standard amount, both
		// as strings.
		v.setCurrentAmount(response.optString(AZMONEY));
		v.setStandardAmount(response.optString(VIPMONEY));
		v.setHearUrl(response.optString(HEADURL));
		v.setIsVip(response.optInt(VIP));
		v.setNick(response.optString(NICKNAME));
		v.setVipWelfareUrl(response.optString(VIPWELFAREURL));
		return v;
	}

}
