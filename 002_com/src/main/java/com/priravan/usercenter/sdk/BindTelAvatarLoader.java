/*
 * Downloads the user's avatar on whichever thread runs it and passes the bitmap to the activity as
 * message 0; a null download sends nothing.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.network.HttpEngine;

class BindTelAvatarLoader implements Runnable {
	
	final BindTelActivity activity;
	BindTelAvatarLoader(BindTelActivity owner) {
		activity = owner;
	}

	public void run() {
		Bitmap bitmap = HttpEngine.getInstance(activity).downloadImage(activity.userInfo.getImage());
		if (bitmap != null) {
			activity.sendMessage(0, bitmap);
			}
		
			
	}

}
