/*
 * Runs on the UI thread with the saved accounts loaded by LoadAccountsThread. It installs a new
 * AccountHistoryAdapter as the activity's accountHelper and list adapter. If the list has entries,
 * it prefills the form from the first one: the user name field gets its login name, and the
 * password field gets pickRandomSegment's result for a non-empty token.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.List;

class ShowAccountsRunnable implements Runnable{
final LoadAccountsThread loadThread;
private final List list;
ShowAccountsRunnable(LoadAccountsThread loadThread,List list){
	this.loadThread=loadThread;
	this.list=list;
}
		@Override
		public void run() {
			// Replaces any previous adapter. Later delete and refresh code reaches the list
			// through accountHelper.
			this.loadThread.activity.accountHelper = new AccountHistoryAdapter(this.loadThread.activity, list);
			this.loadThread.activity.accountListView.setAdapter(this.loadThread.activity.accountHelper);
			// A null or empty list still gets an adapter installed but leaves both form fields
			// untouched.
			if ((list != null) && (list.size() > 0)) {
				UserInfo user = (UserInfo)list.get(0);
				this.loadThread.activity.userNameInput.setText(user.getLoginName());
				String hex = user.getUserToken();
				if (!TextUtils.isEmpty(hex)) {
					String hexSegment = this.loadThread.activity.pickRandomSegment(hex);
					this.loadThread.activity.passwordInput.setText(hexSegment);
				}
			}
		}
	}
