/*
 * Requests the details of one gift by its id and turns the reply into a GiftDetailsInfo. The base
 * request flow calls createJsonData to add GIFT_ID, and on a CODE 200 reply calls onResponse.
 * onResponse first stores the count and list of other gifts in fields, then maps fixed positions
 * of the DATA array onto a new info object. getOtherGifts and getOtherGiftNum return those fields,
 * so they only hold results after a successful request.
 */
package com.priravan.usercenter.market.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.usercenter.sdk.item.GiftDetailsInfo;
import com.priravan.usercenter.sdk.item.GiftbagInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftDetailsInfoProtocol extends JsonProtocol<GiftDetailsInfo> {
	private final static String key="GIFT_DETAIL_COMPLETE"; 


	private  List<GiftbagInfo> otherGifts;
	private  int otherGiftNum;

	private static final String GIFT_ID="GIFT_ID";
	private long gift_id; 

	private static final String OTHER_GIFTS_TOTAL_NUM="OTHER_GIFTS_TOTAL_NUM";
	private static final String OTHER_GIFTS="OTHER_GIFTS";

	private  String packagename;


	public GetGiftDetailsInfoProtocol(Context mContext,String packagename,long gift_id) {
		super(mContext);
		this.packagename=packagename;
		this.gift_id=gift_id;
 
	}
	@Override
	public void createJsonData(JSONObject json) {

		try {
			json.put(GIFT_ID, gift_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getkey() {

		return key;
	}

	@Override
	public GiftDetailsInfo onResponse(String response) {

		if(TextUtils.isEmpty(response))return null;
		Log.e("response",response);
		JSONObject responsejson;
		try { 
			responsejson = new JSONObject(response);  
			otherGiftNum=responsejson.optInt(OTHER_GIFTS_TOTAL_NUM);
			// The list is parsed only when the total is positive, so with a count of 0 otherGifts
			// keeps its earlier value, which is null on a fresh instance.
			if(otherGiftNum>0){
				otherGifts=parseOtherGifts(responsejson.optString(OTHER_GIFTS));
			}
			// DATA holds a JSON array in string form; when DATA is missing, optString gives "",
			// the JSONArray constructor throws, and the method returns null.
			response=responsejson.optString(JsonProtocol.DATA);

			JSONArray red=new JSONArray(response);
			GiftDetailsInfo giftDetailsInfo=new GiftDetailsInfo();

			// The id comes from the request rather than the reply; the reply is read by position,
			// and indices 0, 3, 4, 8, 9, 16 to 19 and 22 are never read.
			giftDetailsInfo.setGiftId(gift_id);
			giftDetailsInfo.setIconUrl(red.optString(1));
			giftDetailsInfo.setTitle(red.optString(2));

			giftDetailsInfo.setDeadline(red.optString(5));
			giftDetailsInfo.setState(red.optString(6));
			giftDetailsInfo.setRemainNum(red.optInt(7));
			giftDetailsInfo.setTotalNum(red.optInt(10));
			giftDetailsInfo.setDetail(red.optString(11));
			giftDetailsInfo.setValidTime(red.optString(12));

			giftDetailsInfo.setUseMethod(red.optString(13));
			giftDetailsInfo.setUseRange(red.optString(14));
			giftDetailsInfo.setAppName(red.optString(15));


			giftDetailsInfo.setAppId(red.optLong(20));
			giftDetailsInfo.setDownUrl(red.optString(21));
			giftDetailsInfo.setActivitionKey(red.optString(23));
			return giftDetailsInfo;

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return null;
	}


	/**
	 * Each element of the other-gifts array must itself be an array of id then name; one non-array
	 * element makes getJSONArray throw, so the whole result is null rather than a partial list.
	 */
	private List<GiftbagInfo> parseOtherGifts(String otherString) {

		if(TextUtils.isEmpty(otherString)){return null;}
		JSONArray arr;
		try {
			arr = new JSONArray(otherString);
			List<GiftbagInfo> infos = new ArrayList<GiftbagInfo>();
			for (int i = 0; i < arr.length(); i++) {
				GiftbagInfo info = new GiftbagInfo();

				JSONArray red=arr.getJSONArray(i);
				info.setGiftId(red.optLong(0));
				info.setGiftName(red.optString(1));
				infos.add(info);
			}
			return infos;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}  
		return null;
	}

	@Override
	public String getPackagename() {

		return packagename;
	}


	public List<GiftbagInfo> getOtherGifts() {
		return otherGifts;
	}
	public int getOtherGiftNum() {
		return otherGiftNum;
	}

}
