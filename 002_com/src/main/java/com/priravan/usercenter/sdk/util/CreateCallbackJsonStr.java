/*
 * Builds JSON strings for the login, payment and logout outcomes, and parses a JSON array string
 * into a list. Each builder tags its object with callback_key naming the outcome kind and with ver
 * "1.0". A JSONException in a builder is logged, and the string of whatever was put so far is
 * still returned.
 */
package com.priravan.usercenter.sdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateCallbackJsonStr {
	public static final String CALLBACK_KEY = "callback_key";
	//登陆
	public static final String KEY_LOGIN = "key_login";
	public static final String CODE = "code";
	public static final String CODE_DESC = "code_desc";
	public static final String LOGIN_NAME = "login_name";
	public static final String NICK_NAME = "nick_name";
	public static final String KEY_PAY = "key_pay";
	public static final String ORDER_ID = "order_id";
	public static final String PRICE = "price";
	public static final String DESC = "desc";
	public static final String TIME = "time";
	public static final String VER = "ver";
	public static final String SID = "sid";
	public static final String PAY_TYPE = "pay_type";
	public static final String UID = "uid";
	
	public static final String KEY_LOGOUT = "key_logout";
	/**
	 * 获取登录成功后的cp返回数据
	 * @param code 返回码
	 * @param code_desc 返回描述
	 * @param login_name 登录名
	 * @param nick_name 昵称
	 * @param sid 登录时效标识符
	 * @param uid 玩家唯一标志id
	 * @return
	 */
	public static String getLoginCallbackData(int code,String code_desc,String login_name,String nick_name,String sid,String uid){
		// A null String argument leaves its key out of the output, because JSONObject.put with a
		// null value removes that mapping instead of writing JSON null.
		JSONObject obj = new JSONObject();
		try {
			obj.put(CALLBACK_KEY, KEY_LOGIN);
			obj.put(VER, "1.0");
			obj.put(CODE, code);
			obj.put(CODE_DESC, code_desc);
			obj.put(LOGIN_NAME, login_name);
			obj.put(NICK_NAME, nick_name);
			obj.put(SID, sid);
			obj.put(UID, uid);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return obj.toString();	
	}
	/**
	 * 获取登录成功后的cp返回数据
	 * @param code 返回码
	 * @param code_desc 返回描述
	 * @param sid 登录时效标识符
	 * @param uid 玩家唯一标识id
	 * @param login_name 登录名
	 * @return
	 */
	public static String getLoginCallbackData(int code,String code_desc,String sid,String uid,String login_name){
		// This overload writes no nick_name key, and it takes sid, uid, login_name in a different
		// order from the six-argument one; all three are Strings, so passing them swapped still
		// compiles.
		JSONObject obj = new JSONObject();
		try {
			obj.put(UID, uid);
			obj.put(CALLBACK_KEY, KEY_LOGIN);
			obj.put(VER, "1.0");
			obj.put(CODE, code);
			obj.put(CODE_DESC, code_desc);
			obj.put(SID, sid);
			obj.put(LOGIN_NAME, login_name);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return obj.toString();	
	}
	/**
	 * 获取充值后的 cp回传数据
	 * @param pay_type
	 * @param order_id
	 * @param price
	 * @param code
	 * @param desc
	 * @param time
	 * @return
	 */
	public static String getPayResultCallbackData(String pay_type,String order_id,String price,String code,String desc,String time){
		JSONObject obj = new JSONObject();
		try {
			obj.put(CALLBACK_KEY, KEY_PAY);
			obj.put(VER, "1.0");
			obj.put(PAY_TYPE, pay_type);
			obj.put(ORDER_ID, order_id);
			obj.put(PRICE,price);
			// Here the code is a String, while the login builders put an int, so it is serialized
			// as a quoted JSON string.
			obj.put(CODE, code);
			obj.put(DESC, desc);
			obj.put(TIME, time);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return obj.toString();
	}
	/**
	 * 玩家注销时cp回传数据
	 * @return
	 */
	public static String getLogoutCallbackData()
	{
		JSONObject obj = new JSONObject();
		try {
			obj.put(CALLBACK_KEY, KEY_LOGOUT);
			obj.put(VER, "1.0");
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return obj.toString();
	}
	
	/**
	 * 根据json字符串获取列表
	 * @param jsonString json格式的字符串 其数据类型是JSONArray
	 * @return
	 */
	public static List<String> getJsonToList(String jsonString) {
		
		// Null or empty input gives null, not an empty list, so callers must null-check; the input
		// "[]" gives an empty list.
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		
		List<String> ls = new ArrayList<String>(); 
		try {
			JSONArray jArray = new JSONArray(jsonString);
			for (int i = 0; i < jArray.length(); i++) {
				// getString turns non-string elements into text, so [1,true] becomes the list "1",
				// "true".
				ls.add(jArray.getString(i));
			}
			return ls;
		} catch (JSONException e) {
			e.printStackTrace();
		} 	
		// Malformed JSON also ends here, so callers cannot tell bad JSON apart from empty input.
		return null;
	}
}
