/*
 * Requests a page of list items starting at startIndex with size entries and MORE_TYPE 1, then
 * parses the reply's DATA array into StrategyInfo objects. Each row is an array read at six fixed
 * positions: id, title, url, content, browse number and time. getData is overridden to return that
 * list, and getCount gives how many rows the last parsed reply had.
 */
package com.priravan.usercenter.market.protocol;

import android.content.Context;
import android.util.Log;

import com.priravan.usercenter.sdk.item.StrategyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStrategyProtocal extends JsonProtocol<Object> {

	public static final String KEY = "SOFT_ARNF_LIST";
	private List<StrategyInfo> infos;
	public static final String MORE_TYPE = "MORE_TYPE";
	public static final String LIST_INDEX_START = "LIST_INDEX_START";
	public static final String LIST_INDEX_SIZE = "LIST_INDEX_SIZE";
	private int startIndex;
	private int size;
	private int count;

	public GetStrategyProtocal(Context mContext, int startIndex, int size) {
		super(mContext);
		this.startIndex = startIndex;
		this.size = size;
	}

	@Override
	protected String getkey() {

		return KEY;
	}

	@Override
	public Object onResponse(String response) {
		Log.e("dbf",response);
		JSONObject responsejson;
		try {
			responsejson = new JSONObject(response);
			response = responsejson.optString(JsonProtocol.DATA);
			JSONArray red = new JSONArray(response);
			// count is the number of rows in DATA; an empty array gives 0 and an empty list.
			count = red.length();
			 // The list is only replaced after DATA parses, so on a parse failure the previous
			 // list, or null, is returned.
			 infos = new ArrayList<StrategyInfo>();
			for (int i = 0; i < red.length(); i++) {
				infos.add(parseOneItem(red.optJSONArray(i)));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return infos;
	}

	private StrategyInfo parseOneItem(JSONArray red) {
		            StrategyInfo item = new StrategyInfo();
					item.setId(red.optString(0));
					item.setTitle(red.optString(1));
					item.setUrl(red.optString(2));
					item.setContent(red.optString(3));
					item.setBrowseNumber(red.optString(4));
					item.setTime(red.optString(5));
					return item;
	}

	/**
	 * Returns the field instead of mData; after a CODE 200 reply both refer to the same list
	 * because the base executePost stores the onResponse result in mData.
	 */
	@Override
	public List<StrategyInfo> getData() {
         
		return infos;
	}
	@Override
	public void createJsonData(JSONObject json) {

		try {
			json.put(LIST_INDEX_START, startIndex);
			json.put(LIST_INDEX_SIZE, size);
			json.put(MORE_TYPE, 1);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public String getPackagename() {

		return mContext.getPackageName();
	}
	public int getCount() {
		return count;
	}
}
