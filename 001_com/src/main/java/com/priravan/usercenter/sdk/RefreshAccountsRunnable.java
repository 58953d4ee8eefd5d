/*
 * Runs on the UI thread after RemoveAccountThread reloads the saved accounts. It gives the new
 * list to the login activity's account adapter, refreshes the list and clears the password field.
 */
package com.priravan.usercenter.sdk;

import java.util.List;

class RefreshAccountsRunnable implements Runnable {
	final RemoveAccountThread removeThread;
	private final List list;
	RefreshAccountsRunnable(RemoveAccountThread removeThread,List list){
		this.removeThread=removeThread;
		this.list=list;
	}
		@Override
		public void run() {
			this.removeThread.loginThread.activity.accountHelper.setAccounts(list);
			this.removeThread.loginThread.activity.accountHelper.notifyDataSetChanged();
			// Clears the password field so it no longer shows text from the account whose session
			// token was just cleared.
			this.removeThread.loginThread.activity.passwordInput.setText(null);
		}

	}
