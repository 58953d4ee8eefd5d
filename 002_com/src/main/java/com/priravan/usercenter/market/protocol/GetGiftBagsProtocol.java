/*
 * Requests one page of gift bags under a caller-supplied key, such as UC_GIFT_LIST or
 * UC_OTHER_GIFT_LIST, sending the start index and the page size. onResponse keeps SOFTNAME and
 * turns the DATA string into GiftbagInfo objects through getGiftlist, which also records how many
 * entries arrived, for getCount.
 */
package com.priravan.usercenter.market.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.usercenter.sdk.item.GiftbagInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取礼包列表
 * 
 */
public class GetGiftBagsProtocol extends JsonProtocol<List<GiftbagInfo>>{

	private String pageName;
	private String key;
	private int startIndex;
	private int size;
	private String softName;
	/**
	 * Number of DATA entries in the last parse; it stays 0 until a parse starts.
	 */
	private int count;
	private String LIST_INDEX_START = "LIST_INDEX_START";
	private String LIST_INDEX_SIZE = "LIST_INDEX_SIZE";

	public final static String UC_OTHER_GIFT_LIST = "UC_OTHER_GIFT_LIST";

	public final static String UC_GIFT_LIST = "UC_GIFT_LIST";

	/**
	 * 
	 * 
	 * @param applicationContext
	 * @param key 请求的key
	 * @param pageName 包名
	 * @param startIndex 开始下标
	 * @param size  页面大小
	 */
	public GetGiftBagsProtocol(Context applicationContext, String key, String pageName, int startIndex, int size) {
		super(applicationContext);
		this.key = key;
		this.pageName = pageName;
		this.startIndex = startIndex;
		this.size = size;
	}

	@Override
	public void createJsonData(JSONObject json) {
		try {
			json.put(LIST_INDEX_START, startIndex);
			json.put(LIST_INDEX_SIZE, size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getkey() {
		return key;
	}

	@Override
	public List<GiftbagInfo> onResponse(String response) {

		Log.e("devlog","gift_response:"+ response);
		JSONObject object;
		List<GiftbagInfo> GiftList = null;
		try {
			object = new JSONObject(response);
			setSoftName(object.optString("SOFTNAME"));
			response = object.optString("DATA");
			GiftList = getGiftlist(response);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return GiftList;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	@Override
	public String getPackagename() {
		return pageName;
	}

	
	/**
	 * Each entry is an array string read by position: 0 id, 1 icon, 2 name, 3 package, 4 start, 5
	 * end, 6 text, 7 remaining, 10 total, 11 size, 12 version code, 15 app id, 16 download URL, 17
	 * app name, 18 version name, 19 activation key. Indexes 8, 9 and 13 are not read. One short or
	 * malformed entry makes the whole result null.
	 */
	public List<GiftbagInfo> getGiftlist(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		GiftbagInfo info = null;
		List<GiftbagInfo> list = new ArrayList<GiftbagInfo>();

		JSONArray allarrArray;
		JSONArray array;
		try {
			allarrArray = new JSONArray(json);
			// Set before any entry is parsed, so it keeps the array length even when parsing then
			// fails and null is returned.
			count = allarrArray.length();
			for (int i = 0; i < allarrArray.length(); i++) {

				array = new JSONArray(allarrArray.getString(i));
				info = new GiftbagInfo();

				info.setGiftId(array.getLong(0));
				info.setGiftIcon(array.getString(1));
				info.setGiftName(array.getString(2));
				info.setPackagename(array.getString(3));
				info.setStartime_st(array.getString(4));
				info.setEndtime_st(array.getString(5));
				info.setGift_txt(array.getString(6));

				info.setRemainNumber(array.getInt(7));
				info.setAllNumber(array.getInt(10));
				info.setAppSize(array.getLong(11));
				info.setAppVersionCode(array.getLong(12));
				settime(info,array.getString(14));

				info.setAppId(array.getLong(15));
				info.setAppDownUrl(array.getString(16));
				info.setAppName(array.getString(17));
				info.setAppVersionName(array.getString(18));
				info.setActivationKey(array.getString(19));
				list.add(info);
				info = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;

	}

	private void settime(GiftbagInfo info, String string) {
		Log.e("devlog","");
		
	}

	/**
	 * Entry count from the most recent getGiftlist call; it can differ from the list size when
	 * parsing failed.
	 */
	public int getCount() {

		return count;
	}
}
