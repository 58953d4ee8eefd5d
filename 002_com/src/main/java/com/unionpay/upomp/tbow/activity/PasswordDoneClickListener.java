/*
 * Closes the password keyboard with result code 10 and sets isChangePasswordOk, which
 * RegisterActivity.onResume reads to copy the entered characters. It also clears the CVN2 and card
 * password modes so the next use starts without them.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class PasswordDoneClickListener implements View.OnClickListener
{
	private PasswordHolder activity;

	PasswordDoneClickListener(PasswordHolder passwordHolder)
	{
		activity = passwordHolder;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.putExtra(PasswordHolder.DateExtra, PasswordHolder.DateExtra);
		activity.setResult(10, intent);
		activity.finish();
		
		PasswordHolder.isChangePasswordOk = true;
		PasswordHolder.isCVN2Ok = false;
		PasswordHolder.isCardPW = false;
		
		PasswordHolder.showMaskedInput(activity);
	}
}
