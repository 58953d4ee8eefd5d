/*
 * Deletes one saved login name from the user database off the UI thread. The listener reference is
 * used only to reach the activity, which serves as the database context.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.UserDatabase;

class DeleteAccountThread extends Thread {
	private final String userName;
	final AccountDeleteClickListener clickListener;
	DeleteAccountThread(AccountDeleteClickListener clickListener, String userName){
		this.clickListener=clickListener;
		this.userName=userName;
	}
	@Override
	public void run() {
		UserDatabase.getInstance(clickListener.adapter.activity).deleteUser(this.userName);
	}
}
