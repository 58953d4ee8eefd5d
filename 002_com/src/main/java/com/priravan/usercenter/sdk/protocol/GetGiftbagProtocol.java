/*
 * Claims a gift package for the current user by posting a flat JSON object straight to the BI URL,
 * without the head/body envelope, app-key arguments or msg decryption that JsonProtocol uses. The
 * constructor computes an MD5 verification value once. buildParams puts that value into the
 * request, execute2 sends it directly, and sendRequest turns the plain reply into a string array
 * that getData returns.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取礼包
 * 
 */
public class GetGiftbagProtocol extends JsonProtocol {
	
	
	//礼包ID
	private String giftId;
	//是否是第一次请求
	private int isFirstRequest;
	private String verification;
	/**
	 * Static, so every instance shares it, and each constructor call overwrites it with the device
	 * ID from the context passed in.
	 */
	private static String userImei;
	/**
	 * Null until a reply carries IS_SUCESSFUL 0, 1 or 2. Any other value leaves the previous array
	 * in place, which is null on a fresh instance.
	 */
	private String[] result;
	
	public GetGiftbagProtocol(Context context, String giftId, int isFirstRequest) {
		super(context);
		this.giftId = giftId;
		this.isFirstRequest = isFirstRequest;
		StringBuilder builder=new StringBuilder();
		// The uid is read from the user-center singleton at construction time. It is concatenated
		// with the device ID after a constant prefix, with no separators, and hashed, so a later
		// change of user does not change the digest.
		String s=AnzhiUserCenter.getInstance().getUserInfo().getUid();
		userImei=DeviceUtil.getDeviceId(context);
		builder.append("GOAPK+#!@").append(s).append(userImei);
		verification=DesCipher.md5(builder.toString());
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		
		try {
			params.put("KEY", "G_GET_GIFT");
			params.put("GIFT_ID", giftId);
			//VERIFICATION=md5("GOAPK+#!@用户uid用户手机的IMEI")
			params.put("IS_FIRST_REQUEST", isFirstRequest);
			params.put("USER_IMEI", userImei);
			params.put("VERIFICATION", verification);
			params.put("SID", AnzhiUserCenter.getInstance().getSessionToken());
			params.put("UID", AnzhiUserCenter.getInstance().getUserInfo().getUid());
			params.put("VR", 1);
		} catch (JSONException e) {
			Logger.logError("GetGiftbagProtocol", e);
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
			// Sends the flat params as the whole request, skipping buildHead and buildPayload. On
			// a JSONException the earlier resultCode is returned, which is -1 on a fresh instance.
			return resultCode = sendRequest(buildParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}
	@Override
	protected int sendRequest(JSONObject request) throws JSONException {
		Logger.debug("GetGiftbagProtocol", request.toString());
		
		String responseMsg = HttpEngine.getInstance(context).executePost(request.toString(), DeviceUtil.getBiUrl() );
		// Any non-empty reply returns 200 even when the claim failed, so callers must check
		// getData()[0] for the outcome. An empty reply gives -1 and leaves result unchanged.
		if (!TextUtils.isEmpty(responseMsg)) {
			response = new JSONObject(responseMsg);
			int isSucesssful = response.optInt("IS_SUCESSFUL");
			Logger.debug("GetGiftbagProtocol", "是否领取成功: " + isSucesssful);
			String state = response.optString("STATE");
			Logger.debug("GetGiftbagProtocol", "state: " + state);
			// The array length depends on the flag: 0 gives [flag, state]; 1 gives [flag, state,
			// GAME_KEY, OBTAIN_TIME]; 2 gives [flag, state, REQUEST_INTERVAL, REQUEST_COUNT,
			// isFirstRequest]. For example, flag 2 with interval "30", count "2" and
			// isFirstRequest 1 yields {"2", state, "30", "2", "1"}. GAME_PKG is logged but not
			// stored.
			switch (isSucesssful) {
			case 0://领取失败
				result=new String[]{String.valueOf(isSucesssful),state};
				break;
			case 1://领取成功 IS_SUCESSFUL  STATE  GAME_KEY  OBTAIN_TIME
				String game_key = response.optString("GAME_KEY");
				Logger.debug("GetGiftbagProtocol", "game_key: " + game_key);
				String obtain_time = response.optString("OBTAIN_TIME");
				Logger.debug("GetGiftbagProtocol", "obtain_time" + obtain_time);
				String game_pkg = response.optString("GAME_PKG");
				Logger.debug("GetGiftbagProtocol", "game_pkg: " + game_pkg);
				result=new String[]{String.valueOf(isSucesssful),state,game_key,obtain_time};
				break;
			case 2://请求间隔 IS_SUCESSFUL  STATE  REQUEST_INTERVAL  REQUEST_COUNT
				String request_interval = response.optString("REQUEST_INTERVAL");
				Logger.debug("GetGiftbagProtocol", "request_interval: " + request_interval);
				String request_count = response.optString("REQUEST_COUNT");
				Logger.debug("GetGiftbagProtocol", "request_count: " + request_count);
				result=new String[]{String.valueOf(isSucesssful),state,request_interval,request_count,String.valueOf(isFirstRequest)};
				break;
			default:
				break;
			}
			// KEY and OBTAIN_TIME are only logged here and do not change result or the return
			// code.
			String key = response.optString("KEY");
			Logger.debug("GetGiftbagProtocol", "key: " + key);
			String obtain_time = response.optString("OBTAIN_TIME");
			Logger.debug("GetGiftbagProtocol", "obtain_time: " + obtain_time);
			return 200;
		}
		return -1;
	}

	@Override
	public String[] getData() {
		return result;
	}
}
