/*
 * Reads all saved accounts from the user database off the UI thread, sorts them, and posts a
 * ShowAccountsRunnable to the UI thread to show them.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.UserDatabase;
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
		List<UserInfo> users = UserDatabase.getInstance(activity).getUsers();
		// ShowAccountsRunnable prefills the form from element 0, so this comparator decides which
		// account appears first.
		Collections.sort(users, new UserInfo.LoginTimecomparator());
		this.activity.runOnUiThread(new ShowAccountsRunnable(this,users));
	}
}
