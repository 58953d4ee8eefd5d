/*
 * Handles a confirmation dialog's button for the bank card screen. Action 0 sends a request to
 * remove the card, and any other action sends a request to make it the default card. The dialog's
 * button index is ignored. Each request is stored on the activity and reset to null when
 * startNetConnect returns false, so no request that never started is left behind.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

import com.unionpay.upomp.tbow.network.upay.UPay_6_3_Default_Bank_Card;
import com.unionpay.upomp.tbow.network.upay.UPay_6_4_Remove_Bank_Card;

final class BankCardDialogListener implements DialogInterface.OnClickListener
{
	private BankCardInfoActivity activity;
	private final byte action;

	BankCardDialogListener(BankCardInfoActivity infoActivity, byte action)
	{
		activity = infoActivity;
		this.action = action;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if (action == 0)
		{
			activity.netRequest_remove_bound_card = new UPay_6_4_Remove_Bank_Card(BankCardInfoActivity.mUPay_User, BankCardInfoActivity.MyKey4);
			if(!activity.startNetConnect(activity.netRequest_remove_bound_card))
			{
				activity.netRequest_remove_bound_card = null;
				return;
			}
		}
		else
		{
			// The default-card request is built from the shared user object, so the selected
			// card's bind id, type and number are copied onto it first.
			BankCardInfoActivity.mUPay_User.bindId = BankCardInfoActivity.mBankCard.getBindId();
			BankCardInfoActivity.mUPay_User.panType = BankCardInfoActivity.mBankCard.getPanType();
			BankCardInfoActivity.mUPay_User.pan = BankCardInfoActivity.mBankCard.getPan();
			activity.netRequest_set_default = new UPay_6_3_Default_Bank_Card(BankCardInfoActivity.mUPay_User, BankCardInfoActivity.MyKey4);
			if(!activity.startNetConnect(activity.netRequest_set_default))
			{
				activity.netRequest_set_default = null;
				
			}
		}
	}
}
