/*
 * Caches the account text and delete button of one inflated row, so AccountHistoryAdapter can
 * rebind a recycled row without finding views again.
 */
package com.priravan.usercenter.sdk;

import android.widget.ImageButton;
import android.widget.TextView;

final class AccountViewHolder {
	final AccountHistoryAdapter adapter;
	TextView accountText;
	ImageButton deleteButton;
	AccountViewHolder(AccountHistoryAdapter adapter){
		this.adapter=adapter;
	}
	 
}
