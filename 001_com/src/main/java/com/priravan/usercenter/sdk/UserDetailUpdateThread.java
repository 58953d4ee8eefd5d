/*
 * Sends one profile field update, a type code and its value, in the background through the update
 * protocol; the result of execute2 is not checked.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.UpdateUserInfoProtocol;

class UserDetailUpdateThread extends Thread {
	final UserDetailActivity activity;
	private final int type;
	private final String value;

	UserDetailUpdateThread(UserDetailActivity activity, int type, String value) {
		this.activity = activity;
		this.type = type;
		this.value = value;
	}

	@Override
	public void run() {
		new UpdateUserInfoProtocol(activity, AnzhiUserCenter.getInstance().getCPInfo(), type, value).execute2();
	}
}
