package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.db.UserDatabase;
import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.Collections;
import java.util.List;

class LoadAccountsThread extends Thread {
final LoginActivity activity;
LoadAccountsThread(LoginActivity activity){
	this.activity=activity;
}
	@Override
	public void run() {
		// Reading and sorting run off the UI thread; the adapter is built on the UI thread.
		List<UserInfo> users = UserDatabase.getInstance().getUsers();
		Collections.sort(users, new UserInfo.Mycomparator());
		this.activity.runOnUiThread(new ShowAccountsRunnable(this,users));
	}
}
