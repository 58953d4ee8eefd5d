/*
 * Refreshes user info in the background. On status 200 it sends userInfo with code 0; if
 * needRefresh is set it also downloads the avatar, sends it with code 1 and clears the flag.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.net.HttpRequester;
import com.priravan.usercenter.sdk.request.RefreshUserInfoRequest;

/**
 * 加载用户中心信息的线程
 */
class UserCenterInfoThread extends Thread {
	final UserCenterMainActivity activity;

	UserCenterInfoThread(UserCenterMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RefreshUserInfoRequest request = new RefreshUserInfoRequest(activity, AnzhiUserCenter.getInstance()
				.getCPInfo());
		int statusCode = request.execute();
		if (200 == statusCode) {
			activity.sendMessage(0, activity.userInfo);

			if (activity.needRefresh) {
				Bitmap bitmap = HttpRequester.getInstance(activity).downloadImage(activity.userInfo.getImage());
				if (bitmap != null) {
					activity.sendMessage(1, bitmap);
				}
				// The flag is cleared even when the download fails, so the avatar is not fetched
				// again until needRefresh is set.
				activity.needRefresh = false;
			}
		}
	}
}
