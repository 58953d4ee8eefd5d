/*
 * Fetches the floating-bar menu configuration from the "flowbarcfg" action and stores it in the
 * MenuConfig singleton. The msg and ext sections are sent empty, so the request carries only the
 * head and device data that JsonProtocol builds. The base class decrypts the reply and passes it
 * to handleResult.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.MenuConfig;
import com.priravan.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

public class FlowBarConfigProtocol extends JsonProtocol {

	/** 配置信息的键 **/
	private static String elementNameKey = "elementName";
	private static String elementCodeKey = "elementCode";
	private static String displayFlgKey = "displayFlg";
	private static String timingKey = "timing";
	private static String layoutIdKey = "layoutId";
	private static String persionIdKey = "persionId";

	String versionTag = "dev_1205";

	public FlowBarConfigProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "flowbarcfg";
	}

	@Override
	public Object handleResult(int resultCode, JSONObject jb) {
		// Only a 200 code applies the reply. The flag on the user-center singleton is set first,
		// then each field is read with optString, so a missing key stores an empty string. The
		// keys map across by name: layoutId goes to setMaxCount and persionId goes to setAppTag.
		if (200 == resultCode) {

			AnzhiUserCenter.getInstance().setGetlayoutCfg(true);
			MenuConfig config = MenuConfig.getInstance();
			config.setMenuNames(jb.optString(elementNameKey));
			config.setMenuKeys(jb.optString(elementCodeKey));
			config.setMaxCount(jb.optString(layoutIdKey));
			config.setMenuVisibility(jb.optString(displayFlgKey));
			config.setAppTag(jb.optString(persionIdKey));
			config.setMenuIntervals(jb.optString(timingKey));
		}
		return null;
	}

}
