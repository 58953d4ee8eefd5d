package com.priravan.func;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.item.CPInfo;

/**
 * Joins the AIR functions to the user centre. The game's key and secret come from the system
 * property "anzhi.cpinfo" as "appKey,secret" (the secret is a 24-byte DES key); results come back
 * as status events through the function that started them.
 */
public class AnzhiManger {
	private static final String TAG = "AnzhiManger";
	private static AnzhiManger instance;
	private FREContext context;

	public static synchronized AnzhiManger getInstance() {
		if (instance == null) {
			instance = new AnzhiManger();
		}
		return instance;
	}

	private AnzhiUserCenter init(FREContext ctx) {
		context = ctx;
		String[] keys = System.getProperty("anzhi.cpinfo").split(",");
		CPInfo cpInfo = new CPInfo();
		cpInfo.setAppKey(keys[0]);
		cpInfo.setSecret(keys[1]);
		cpInfo.setChannel("AIR");
		cpInfo.setGameName(ctx.getActivity().getPackageName());
		cpInfo.setOpenOfficialLogin(false);
		AnzhiUserCenter center = AnzhiUserCenter.getInstance();
		center.setCPInfo(cpInfo);
		center.setCallback(new AnzhiCallback() {
			@Override
			public void onCallback(CPInfo cpInfo, String result) {
				Log.d(TAG, "callback " + result);
				String key;
				try {
					key = new JSONObject(result).optString("callback_key");
				} catch (JSONException e) {
					Log.e(TAG, "callback " + e);
					return;
				}
				if ("key_login".equals(key)) {
					((AnzhiLogin) context.getFunctions().get("AnzhiLogin")).callBack(result);
				} else if ("key_logout".equals(key)) {
					((AnzhiExit) context.getFunctions().get("AnzhiExit")).callBack(result);
				}
			}
		});
		return center;
	}

	public void AnzhiLogin(FREContext ctx) {
		init(ctx).login(ctx.getActivity(), false);
	}

	public void AnzhiCenter(FREContext ctx) {
		init(ctx).viewUserInfo(ctx.getActivity());
	}

	public void AnzhiLogout(FREContext ctx) {
		init(ctx).logout(ctx.getActivity());
	}
}
