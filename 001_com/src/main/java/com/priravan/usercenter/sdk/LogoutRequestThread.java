/*
 * Sends the logout request with the captured session token on a background thread, using the
 * listener's activity as context; the response is not examined.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.request.LogoutRequest;

class LogoutRequestThread extends Thread {
	private final String sessionToken;
	final LogoutClickListener listener;

	LogoutRequestThread(LogoutClickListener listener, String sessionToken) {
		this.listener = listener;
		this.sessionToken = sessionToken;
	}

	@Override
	public void run() {
		new LogoutRequest(listener.activity, AnzhiUserCenter.getInstance().getCPInfo(), sessionToken).execute();
	}
}
