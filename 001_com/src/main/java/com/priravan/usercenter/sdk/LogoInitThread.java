/*
 * Runs the logo screen's startup work off the UI thread in this order: province database copy,
 * session restore, server id fetch, then auth check.
 */
package com.priravan.usercenter.sdk;

class LogoInitThread extends Thread {
final  LogoActivity activity;
	LogoInitThread(LogoActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		this.activity.copyProvinceDb();
		this.activity.restoreSession();
		this.activity.fetchServerId();
		this.activity.verifyAuth();
	}
}
