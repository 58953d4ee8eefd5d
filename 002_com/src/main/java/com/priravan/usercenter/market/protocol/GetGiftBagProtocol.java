/*
 * Claims one gift bag by sending GIFT_ID and IS_FIRST_REQUEST under key GET_GIFT. It overrides
 * executePost to parse the reply itself, so onResponse is not used. On CODE 200 it fills a string
 * array for getData, and the array's layout depends on IS_SUCESSFUL: 0 failed, 1 obtained, 2 still
 * in progress, matching OBTIAN_FAIL, OBTIAN_SC and OBTIAN_ING.
 */
package com.priravan.usercenter.market.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.market.net.HttpEngine;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.RequestAddressUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取礼包类
 * 
 */
public class GetGiftBagProtocol extends JsonProtocol<Object> {

	private String giftId;
	private String[] responseStr;
	/**
	 * Sent in the request and also echoed as the last element of the in-progress result.
	 */
	private int mIsFirstRequest;
	public static final String REQUEST_URL = RequestAddressUtil.getREQUEST_URL_GIFT();
	private static final String KEY = "GET_GIFT";
	private static final String GIFT_ID = "GIFT_ID";
	private static final String IS_FIRST_REQUEST = "IS_FIRST_REQUEST";

	private static final String IS_SUCESSFUL = "IS_SUCESSFUL";

	private static final String OBTAIN_TIME = "OBTAIN_TIME";
	private static final String GAME_KEY = "GAME_KEY";

	private static final String STATE = "STATE";
	private static final String REQUEST_COUNT = "REQUEST_COUNT";
	private static final String REQUEST_INTERVAL = "REQUEST_INTERVAL";

	private static final String IS_OBTAIN = "IS_OBTAIN";
	private static final String SURPLUS = "SURPLUS";
	private static final String GIFT_TYPE = "GIFT_TYPE";

	/**
	 * Values the server returns in IS_SUCESSFUL, and the first element of getData's array.
	 */
	public static final int OBTIAN_FAIL = 0;
	public static final int OBTIAN_SC = 1;
	public static final int OBTIAN_ING = 2;

	public GetGiftBagProtocol(Context context, String giftId, int isFirstRequest) {
		super(context);
		this.giftId = giftId;
		mIsFirstRequest = isFirstRequest;
	}

	@Override
	public void createJsonData(JSONObject json) {
		try {
			json.put(GIFT_ID, giftId);
			json.put(IS_FIRST_REQUEST, mIsFirstRequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getPackagename() {
		return mContext.getPackageName();
	}

	@Override
	protected String getkey() {
		return KEY;
	}

	@Override
	protected int executePost(JSONObject json) {

		// Posts through the shared HttpEngine to its current base address.
		String response = HttpEngine.getInstance(mContext).executePost(json.toString());

		if (!TextUtils.isEmpty(response)) {
			try {

				JSONObject responsejson = new JSONObject(response);
				// optInt gives 0 when CODE is missing. If the reply is empty or not JSON, mCode
				// keeps whatever value it held before.
				mCode = responsejson.optInt("CODE");
				if (200 == mCode) {

					int is_sucessful = responsejson.optInt(IS_SUCESSFUL);
					Logger.error("JsonProtocol", "是否领取成功: " + is_sucessful);
					String state = responsejson.optString(STATE);
					Logger.error("JsonProtocol", "state: " + state);
					String msg = null;
					String game_key = null;
					String obtain_time = null;
					String game_pkg = null;
					String request_interval = null;
					String request_count = null;
					// Layouts are: 0 gives [0, state, message]; 1 gives [1, state, game key,
					// obtain time]; 2 gives [2, state, interval, count, first-request flag]. For
					// example,
					// {"CODE":200,"IS_SUCESSFUL":2,"STATE":"s","REQUEST_INTERVAL":"5","REQUEST_COUNT":"3"}
					// with first request 1 gives ["2","s","5","3","1"]. Missing keys become "",
					// and any other value leaves responseStr as it was.
					switch (is_sucessful) {
					case 0:
						//领取失败
						 msg = responsejson.optString("MESSAGE");
						responseStr = new String[] { String.valueOf(is_sucessful), state, msg };
						break;
					case 1:
						//领取成功
						 game_key = responsejson.optString(GAME_KEY);
						Logger.error("JsonProtocol", "game_key: " + game_key);
						 obtain_time = responsejson.optString(OBTAIN_TIME);
						Logger.error("JsonProtocol", "obtain_time" + obtain_time);
						 game_pkg = responsejson.optString("GAME_PKG");
						Logger.error("JsonProtocol", "game_pkg: " + game_pkg);
						responseStr = new String[] { String.valueOf(is_sucessful), state, game_key, obtain_time };
						break;
					case 2:
						//领取中
						request_interval = responsejson.optString(REQUEST_INTERVAL);
						Logger.error("JsonProtocol", "request_interval: " + request_interval);
						request_count = responsejson.optString(REQUEST_COUNT);
						Logger.error("JsonProtocol", "request_count: " + request_count);
						responseStr = new String[] { String.valueOf(is_sucessful), state, request_interval, request_count ,String.valueOf(mIsFirstRequest)};
						
							break;

						

					default:
						break;
					}

					// These values are read only to log them.
					String key = responsejson.optString(KEY);
					Logger.error("JsonProtocol", "key: " + key);
					 obtain_time = responsejson.optString(OBTAIN_TIME);
					Logger.error("JsonProtocol", "obtain_time: " + obtain_time);

					// Returns 200 for any CODE 200 reply, whatever IS_SUCESSFUL says.
					return 200;

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return mCode;
	}

	@Override
	public Object onResponse(String response) {
		return null;
	}

	@Override
	public String[] getData() {
		return responseStr;
	}


}
