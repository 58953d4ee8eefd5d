/*
 * Off the UI thread, saves an empty session token in the user database and then sends a
 * LogoutRequest with the center's CP info and the given extra info. The request result is not
 * read.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.request.LogoutRequest;

class SdkInitThread extends Thread {
	final AnzhiUserCenter center;
	private final Context context;
	private final String extraInfo;
	SdkInitThread(AnzhiUserCenter center,Context context,String extraInfo){
		this.center=center;
		this.context=context;
		this.extraInfo=extraInfo;
	}
	@Override
	public void run() {
		// The token is reset locally before the network call, so it is replaced even if the logout
		// request fails.
		UserDatabase.getInstance(context).saveSessionToken("");
		new LogoutRequest(this.context,center.cpInfo, this.extraInfo).execute();
	}
}
