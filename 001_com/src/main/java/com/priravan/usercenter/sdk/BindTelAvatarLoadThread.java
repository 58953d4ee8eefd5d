/*
 * Downloads the user's avatar off the main thread and passes the bitmap to the phone-binding
 * activity with code 0; a null download sends nothing.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.net.HttpRequester;

class BindTelAvatarLoadThread extends Thread {
	final BindTelActivity activity;

	BindTelAvatarLoadThread(BindTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bmp = HttpRequester.getInstance(activity).downloadImage(activity.userInfo.getImage());
		if (bmp != null) {
			activity.sendMessage(0, bmp);
		}
	}
}
