/*
 * Queries user info in the background. On status 200 it stores the center's user info on the
 * activity, sends it with code 0, then downloads the avatar and sends it with code 1.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.net.HttpRequester;
import com.priravan.usercenter.sdk.request.QueryUserInfoRequest;

class UserDetailLoadThread extends Thread {
	final UserDetailActivity activity;

	UserDetailLoadThread(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		QueryUserInfoRequest request = new QueryUserInfoRequest(activity, AnzhiUserCenter.getInstance().getCPInfo());
		int statusCode = request.execute();
		if (200 == statusCode) {
			activity.userInfo = AnzhiUserCenter.getInstance().getUserInfo();
			activity.sendMessage(0, activity.userInfo);
			// The avatar is fetched on every successful load, with no needRefresh check as on the
			// main screen.
			Bitmap bmp = HttpRequester.getInstance(activity).downloadImage(activity.userInfo.getImage());
			if (bmp != null) {
				activity.sendMessage(1, bmp);
			}
		}
	}
}
