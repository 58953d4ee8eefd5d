/*
 * After a failed login, clears the stored session token for the user name when the user database
 * holds it. It then reloads all saved accounts and posts a RefreshAccountsRunnable to update the
 * login screen.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.UserDatabase;

import java.util.List;

class RemoveAccountThread extends Thread {
	private final String userName;
	final LoginThread loginThread;
	RemoveAccountThread(LoginThread loginThread,String userName){
		this.loginThread=loginThread;
		this.userName=userName;
	}
	@Override
	public void run() {
		// Names not in the database are skipped, with no refresh posted. The list from getUsers is
		// passed without the login-time sort that LoadAccountsThread applies.
		if (UserDatabase.getInstance(loginThread.activity).hasUser(this.userName)) {
			UserDatabase.getInstance(loginThread.activity).clearSessionToken(this.userName);
			List users = UserDatabase.getInstance(loginThread.activity).getUsers();
			this.loginThread.activity.runOnUiThread(new RefreshAccountsRunnable(this,users));
		}
	}
}
