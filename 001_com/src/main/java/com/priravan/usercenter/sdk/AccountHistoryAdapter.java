/*
 * Feeds the login screen's saved-account list from a List of UserInfo that it shares by reference
 * with its click listeners. Each row shows a login name with a delete button. getView binds a
 * fresh AccountDeleteClickListener and AccountItemClickListener with the row's position, so those
 * listeners edit this same list and reach the activity through the adapter.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.List;

final  class AccountHistoryAdapter extends BaseAdapter {
	final LoginActivity activity;
	public AccountHistoryAdapter(LoginActivity activity,List<UserInfo> accounts){
		this.activity=activity;
		this.accounts=accounts;
	}
	/**
	 * Delete clicks remove entries from this list in place, so getCount and every later getView
	 * see the shorter list.
	 */
	List<UserInfo> accounts;
	public int getCount() {
		return this.accounts.size();
	}

	public Object getItem(int position) {
		return this.accounts.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever an earlier entry is deleted.
		return position;
	}

	/**
	 * Inflates a row and caches its views in an AccountViewHolder stored as the view tag the first
	 * time. Recycled views reuse the holder from their tag and skip the lookups.
	 */
	public View getView(final int index, View convertView, ViewGroup parent) {
		View view = null;
		AccountViewHolder viewHolder = null;
		if (convertView == null) {
			view = View.inflate(this.activity, this.activity.getLayoutId("anzhi_account_history_item"), null);
			viewHolder = new AccountViewHolder(this);
			viewHolder.accountText = ((TextView) this.activity.findViewByName(view, "tv_user_account"));
			viewHolder.deleteButton = ((ImageButton) this.activity.findViewByName(view, "ib_account_delete"));

			// Keeps the button from taking focus inside the list row.
			viewHolder.deleteButton.setFocusable(false);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			if ((view.getTag() instanceof AccountViewHolder))
				viewHolder = (AccountViewHolder) view.getTag();

		}

		viewHolder.accountText.setText(((UserInfo) this.accounts.get(index)).getLoginName());
		// Listeners are rebuilt on every bind because a recycled row may now show a different
		// index.
		viewHolder.deleteButton.setOnClickListener(new AccountDeleteClickListener(this,index));
		viewHolder.accountText.setOnClickListener(new AccountItemClickListener(this,index));

		return view;
	}

	public void setAccounts(List<UserInfo> accounts) {
		this.accounts = accounts;
	}

	public List<UserInfo> getAccounts() {
		return this.accounts;
	}
}
