/*
 * Fetches the detail text for one gift, identified by service id and gift id. Those ids are sent
 * with the session token and the current time. A 200 response is copied into a new
 * GiftDetailsInfo, and each field defaults to "" when its key is absent.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.GiftDetailsInfo;

import org.json.JSONObject;

/**
 * Declared with Object, but handleResult returns a GiftDetailsInfo or null.
 */
public class GetMyGiftDetailProtocol extends JsonProtocol<Object>{
	
	private static final String URL_TOKEN = "packagedetail";
	private static final String SESSTION_TOKEN = "sessiontoken"; 
	private static final String TIME = "time"; 
	private static final String GIFT_ID = "giftid";
	private static final String FROMSERVICEID = "fromserverid";
	
	private static final String VALID_TIME = "validtime";
	private static final String DETAIL = "detail";
	private static final String END_TIME = "endtime";
	private static final String USE_METHOD = "usemethod";
	private static final String USERANGE = "userange";
	
	private long giftId;
	private String serviceId;
	
	/**
	 * The boxed giftId is unboxed into a long field, so passing null throws a NullPointerException
	 * here.
	 */
	public GetMyGiftDetailProtocol(Context context,CPInfo info,String serviceId,Long giftId) {
		super(context,info);
		this.serviceId = serviceId;
		this.giftId = giftId;
	}
	
	

	@Override
	public JSONObject buildParams() {
		JSONObject json = new JSONObject();
		try {
			// "time" here is raw epoch milliseconds, not buildTimestamp().
			json.put(TIME, System.currentTimeMillis());
			json.put(SESSTION_TOKEN, AnzhiUserCenter.getInstance().getSessionToken());
			json.put(GIFT_ID, giftId);
			json.put(FROMSERVICEID, serviceId);
		} catch (Exception e) {}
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
	public GiftDetailsInfo handleResult(int code, JSONObject response) {
		if (200 == code) {
			GiftDetailsInfo info = new GiftDetailsInfo();
			// "endtime" feeds the deadline and "validtime" the valid time, as two separate fields.
			info.setDeadline(response.optString(END_TIME));
			info.setDetail(response.optString(DETAIL));
			info.setValidTime(response.optString(VALID_TIME));
			info.setUseMethod(response.optString(USE_METHOD));
			info.setUseRange(response.optString(USERANGE));
			return info;
		}
		// Any non-200 code gives null.
		return null;
	}
}
