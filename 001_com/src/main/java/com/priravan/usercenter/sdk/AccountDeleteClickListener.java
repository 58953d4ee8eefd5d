/*
 * Handles a tap on an account row's delete button by removing that entry from the adapter's list
 * and deleting the login name from the user database on a background thread. It then dismisses the
 * account dialog if the list is now empty, or refreshes the list otherwise.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.item.UserInfo;

class AccountDeleteClickListener implements View.OnClickListener {
	final AccountHistoryAdapter adapter;
	private final int index;
	AccountDeleteClickListener(AccountHistoryAdapter adapter,int index){
		this.adapter=adapter;
		this.index=index;
	}
	public void onClick(View view) {
		// The name must be read before remove, because afterwards this index points at the next
		// entry or past the end.
		String userName = ((UserInfo) this.adapter.accounts.get(this.index)).getLoginName();
		this.adapter.accounts.remove(this.index);
		new DeleteAccountThread(this,userName).start();
		if (this.adapter.accounts.size() == 0) {
			this.adapter.activity.accountDialog.dismiss();
		} else
			this.adapter.activity.accountHelper.notifyDataSetChanged();
	}
}
