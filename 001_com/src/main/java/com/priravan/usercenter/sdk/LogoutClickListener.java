/*
 * Handles logout. It resets user state and the cached header image, sends the logout request on a
 * background thread, notifies the CP callback, broadcasts a logout intent and finishes all
 * user-center pages.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.util.Logger;

/**
 * 注销按钮点击监听器
 */
class LogoutClickListener implements OnClickListener {
	final UserCenterMainActivity activity;

	LogoutClickListener(UserCenterMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The token is read before resetUserState, so the background request gets the value from
		// before the reset.
		String sessionToken = AnzhiUserCenter.getInstance().getSessionToken();
		AnzhiUserCenter.getInstance().resetUserState();

		// 图片地址重置
		AnzhiUserCenter insatnce = AnzhiUserCenter.getInstance();
		insatnce.setImageHeader(null);
		new LogoutRequestThread(this, sessionToken).start();
		// 回调CP
		try {
			AnzhiCallback cb = insatnce.getCallback();
			if (cb != null) {
				cb.onCallback(AnzhiUserCenter.getInstance().getCPInfo(), CallbackJsonBuilder.buildLogoutCallback());
			}
		} catch (Exception e) {
			Logger.logError("LogoutClickListener", e);
		}

		Intent intent = new Intent("anzhi.usercenter.aciton.userlogout");
		activity.sendBroadcast(intent);

		// 结束所有的页面
		UserCenterMainActivity.finishAll();
	}
}
