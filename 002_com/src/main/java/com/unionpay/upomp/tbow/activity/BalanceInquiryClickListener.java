/*
 * Handles the balance-inquiry tap. If the card password passes the activity's check, it is stored
 * on the shared user object, a balance request is built with MyKey4, and the network connection is
 * started.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_7_5_Inquires_Balance;

final class BalanceInquiryClickListener implements View.OnClickListener {

	private BankCardBalanceActivity activity;

	BalanceInquiryClickListener(BankCardBalanceActivity parent) {
		activity = parent;
	}

	public final void onClick(View v) {
		if(activity.viableLoginUserPW(activity.cardPassChars)) {

			BankCardBalanceActivity.mUPay_User.cardPass = activity.cardPassChars;
			// If startNetConnect returns false, balanceRequest is cleared so the activity keeps no
			// request for a connection that never began.
			activity.balanceRequest = new UPay_7_5_Inquires_Balance(BankCardBalanceActivity.mUPay_User,
					BankCardBalanceActivity.MyKey4);
			// 开始查询余额
			if (!activity.startNetConnect(activity.balanceRequest)) {
				// 没有连接成功
				activity.balanceRequest = null;
			}
		}
	}
}
