/*
 * Opens the PasswordHolder keyboard for the card password, handing it cardPassChars and setting
 * isCardPW. startActivity returns before the new screen is created, so these static settings are
 * already in place when it starts.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordKeyboardListener implements View.OnClickListener
{
	private BankCardBalanceActivity activity;

	OpenPasswordKeyboardListener(BankCardBalanceActivity bankCardBalanceActivity)
	{
		activity = bankCardBalanceActivity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, PasswordHolder.class);
		activity.startActivity(intent);
		
		PasswordHolder.setPasswordChar(activity.cardPassChars);
		PasswordHolder.isCardPW = true;
	}
}
