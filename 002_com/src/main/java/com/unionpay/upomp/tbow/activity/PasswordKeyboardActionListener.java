package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PasswordKeyboardActionListener implements View.OnClickListener
{
	private PasswordHolder activity;

	PasswordKeyboardActionListener(PasswordHolder passwordHolder)
	{
		activity = passwordHolder;
	}

	/**
	 * Calls access$1700 and then access$1000, in that order.
	 */
	public final void onClick(View view)
	{
		PasswordHolder.access$1700(activity);
		PasswordHolder.access$1000(activity);
	}
}
