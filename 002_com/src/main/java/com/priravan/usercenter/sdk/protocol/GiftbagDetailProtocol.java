/*
 * Queries how many of one gift package remain, using a flat request to the BI URL like the gift
 * claim request rather than JsonProtocol's envelope. buildParams assembles the key, gift ID,
 * session token and uid. execute2 sends it directly, and sendRequest parses the plain JSON reply
 * and keeps SURPLUS_NUM for getData.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询礼包详情
 * 
 */
public class GiftbagDetailProtocol extends JsonProtocol {
	
	
	//礼包ID
	private String giftId;
	/**
	 * The raw SURPLUS_NUM string from the reply. It is null before any reply and an empty string
	 * if the key is absent.
	 */
	private String surplusNum;
	
	public GiftbagDetailProtocol(Context context, String giftId) {
		super(context);
		this.giftId = giftId;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("KEY", "G_GIFT_DETAIL");
			params.put("GIFT_ID", giftId);
			params.put("SID", AnzhiUserCenter.getInstance().getSessionToken());
			params.put("UID", AnzhiUserCenter.getInstance().getUserInfo().getUid());
			params.put("UID", AnzhiUserCenter.getInstance().getUserInfo().getUid());
			params.put("VR", 1);
		} catch (JSONException e) {
			Logger.logError("GiftbagDetailProtocol", e);
		}
		return params;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public Object handleResult(int resultCode, JSONObject jb) {
//		在这里不用操作
		return null;
	}

	@Override
	public String getAction() {
		return null;
	}
	@Override
	public int execute2() {
		try {
			// If the reply cannot be parsed as JSON, the earlier resultCode is returned, which is
			// -1 on a fresh instance.
			return resultCode = sendRequest(buildParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}
	@Override
	protected int sendRequest(JSONObject request) throws JSONException {
		Logger.debug("GiftbagDetailProtocol", request.toString());
		String responseMsg = HttpEngine.getInstance(context).executePost(request.toString(), DeviceUtil.getBiUrl() );
		// Any non-empty reply gives 200 whether or not it carries SURPLUS_NUM. KEY and TIMESTEMP
		// are only logged.
		if (!TextUtils.isEmpty(responseMsg)) {
			response = new JSONObject(responseMsg);
			String key = response.optString("KEY");
			Logger.debug("GiftbagDetailProtocol", "key: " + key);
			surplusNum = response.optString("SURPLUS_NUM");
			Logger.debug("GiftbagDetailProtocol", "剩余数量: " + surplusNum);
			String timestep = response.optString("TIMESTEMP");
			Logger.debug("GiftbagDetailProtocol", "时间: " + DeviceUtil.formatTimestamp(timestep));
			return 200;
		}
		return -1;
	}
	
	@Override
	public String getData() {
		return surplusNum;
	}

}
