/*
 * Holds floating-bar configuration as JSON objects keyed by the six section names defined as
 * constants. The constructor fills two fixed tables: one maps each section to an image resource
 * name and the other to an index. The order, name, display and poll-time objects start empty for
 * other code to fill. getInstance creates one shared instance on its first call and returns that
 * same instance afterwards.
 */
package com.priravan.usercenter.sdk.item;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowBarCfgInfo {

	public static FlowBarCfgInfo info;
	//  顺序
	public JSONObject jsonOrder 		= new JSONObject();
	//  名字
	public JSONObject jsonName 			= new JSONObject();
	public JSONObject jsonDisplay 		= new JSONObject();
	//  轮询时间
	public JSONObject jsonPolltime 		= new JSONObject();
	//  图层resolution
	public JSONObject jsonImageBgName;
	//action id对应的index
	public JSONObject jsonActionID;

	/**
	 * These six strings are the keys used in both tables built by the constructor.
	 */
	public static final String GAME 		= "game";
	public static final String PERSONAL 	= "personal";
	public static final String GIFT 		= "gift";
	public static final String FORUM 		= "forum";
	public static final String MESSAGE 		= "message";
	public static final String USERVER 		= "userver";

	public FlowBarCfgInfo() {
		createImageBgJson();
		ceeatActionID();
	}

	private void ceeatActionID() {
		jsonActionID = new JSONObject();

		try {
			// Indices run from 0 to 5, with "userver" first and "personal" last, and each section
			// gets a different number.
			jsonActionID.put("userver", 0);
			jsonActionID.put("game", 1);
			jsonActionID.put("message", 2);
			jsonActionID.put("forum", 3);
			jsonActionID.put("gift", 4);
			jsonActionID.put("personal", 5);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void createImageBgJson() {
		jsonImageBgName 	= new JSONObject();
		try {
			jsonImageBgName.put("game", "anzhi_game");
			jsonImageBgName.put("userver", "anzhi_uservice");
			jsonImageBgName.put("message", "anzhi_message");
			jsonImageBgName.put("forum", "anzhi_forum");
			jsonImageBgName.put("gift", "anzhi_gift");
			jsonImageBgName.put("personal", "anzhi_personal");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static FlowBarCfgInfo getInstance(){
		// The instance is created only on the first call; later calls return the same object,
		// including any JSON filled in since then.
		if (null == info) {
			info = new FlowBarCfgInfo();
		}
		return info;
	}

}
