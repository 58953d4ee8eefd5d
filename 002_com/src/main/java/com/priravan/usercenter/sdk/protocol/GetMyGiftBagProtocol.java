/*
 * Fetches one page of the user's gift bags for the host app's package. The request carries the
 * session token, package name, page index and query type. A 200 response is turned into a list
 * with one GiftbagInfo per "data" element. The total from "giftcount" is stored in a field, so
 * getGiftCount is only meaningful after handleResult has run. timeTag is kept from construction
 * and only read back through its getter.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.GiftbagInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：获取礼包列表
 */
public class GetMyGiftBagProtocol extends JsonProtocol<List<GiftbagInfo>>{
	
	private static final String URL_TOKEN = "querypackages";
	private static final String SESSTION_TOKEN = "sessiontoken"; 
	/**
	 * The request key is sent exactly as spelled here, so renaming the constant's value changes
	 * the field name on the wire.
	 */
	private static final String PACKAGE_NAME = "pagckagename"; 
	private static final String CURRENT_PAGE = "currentPage";
	private static final String QUERY_TYPE = "queryType";
	
	private static final String GIFT_COUNT = "giftcount"; // 登陆用户的礼包数量
	
	private static final String GIFT_NAME = "giftname";
	private static final String VALID_TIME = "validtime";
	private static final String ACTIVATION_KEY = "activationkey";
	private static final String GIFT_ICON = "giftIcon";
	private static final String FORMSERVICEID = "fromserverid";
	private static final String GIFT_ID = "giftid";
	private static final String GIFT_GET_TIME = "gettime";
	
	/**
	 * Sent as "currentPage", so as far as the request goes this is a page value.
	 */
	private int startIndex;
	private int queryType;
	/**
	 * Set only by a 200 handleResult: it is 0 before any result and keeps its previous value after
	 * a non-200 call.
	 */
	private int giftCount;
	
	/**
	 * Not sent in the request; only stored and returned by getTimeTag.
	 */
	private long timeTag;
	
	public long getTimeTag() {
		return timeTag;
	}

	public GetMyGiftBagProtocol(Context context, CPInfo info, int queryType,int startIndex,long timeTag) {
		super(context, info);
		this.queryType = queryType;
		this.startIndex = startIndex;
		this.timeTag = timeTag;
	}
	
	@Override
	public JSONObject buildParams() {
		JSONObject  json = new JSONObject();
		try {
			json.put(SESSTION_TOKEN, AnzhiUserCenter.getInstance().getSessionToken());
			json.put(PACKAGE_NAME, context.getPackageName());
			json.put(CURRENT_PAGE, startIndex);
			json.put(QUERY_TYPE, queryType);
		} catch (Exception e) {
			
		}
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
	public List<GiftbagInfo> handleResult(int code, JSONObject response) {
		if (200 == code) {
			List<GiftbagInfo> mList = new ArrayList<GiftbagInfo>();
			// optInt yields 0 when "giftcount" is absent or not numeric.
			giftCount = response.optInt(GIFT_COUNT);
			JSONArray array = response.optJSONArray("data");
			// A missing or non-array "data" gives an empty list, not null; null is returned only
			// for non-200 codes.
			for(int i=0;array!=null && i<array.length();i++){
				JSONObject object = array.optJSONObject(i);
				mList.add(parseOneItem(object));
			}
			return mList;
		}
		return null;
	}
	
	/**
	 * Missing string fields become "" and missing numeric fields 0. "validtime" is stored as the
	 * end time string, and "gettime" as the obtain time in long form.
	 */
	private GiftbagInfo parseOneItem(JSONObject object){
		GiftbagInfo info = new GiftbagInfo();
		info.setGiftId(object.optLong(GIFT_ID));
		info.setGiftName(object.optString(GIFT_NAME));
		info.setEndtime_st(object.optString(VALID_TIME));
		info.setActivationKey(object.optString(ACTIVATION_KEY));
		info.setGiftIcon(object.optString(GIFT_ICON));
		info.setObtainTime(object.optLong(GIFT_GET_TIME));
		info.setServiceId(object.optString(FORMSERVICEID));
		return info;
	}

	public int getGiftCount() {
		return giftCount;
	}
}
