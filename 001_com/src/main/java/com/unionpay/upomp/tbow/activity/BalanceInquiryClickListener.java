/*
 * Handles the balance-inquiry button. It stops unless the activity accepts the entered password,
 * then stores that password on the shared user and builds a balance request from the user and
 * MyKey4. It clears activity.balanceRequest again when the activity cannot start the connection.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_7_5_Inquires_Balance;

final class BalanceInquiryClickListener implements View.OnClickListener {
    private CheckBalanceActivity activity;

	BalanceInquiryClickListener(CheckBalanceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
		if (!activity.viableLoginUserPW(CheckBalanceActivity.getPassword(activity))) return;
		
		CheckBalanceActivity.mUPay_User.cardPass = CheckBalanceActivity.getPassword(activity);
		
		activity.balanceRequest = new UPay_7_5_Inquires_Balance(CheckBalanceActivity.mUPay_User,
				CheckBalanceActivity.MyKey4);
		if (!activity.startNetConnect(activity.balanceRequest)) {
			activity.balanceRequest = null;
		}
    }
}
