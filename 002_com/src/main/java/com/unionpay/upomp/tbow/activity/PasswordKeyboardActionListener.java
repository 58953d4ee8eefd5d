/*
 * Works as the password keyboard's delete key, removing the last entered character and then
 * redrawing the masked input.
 */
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
	 * Calls deleteLastChar and then showMaskedInput, in that order.
	 */
	public final void onClick(View view)
	{
		PasswordHolder.deleteLastChar(activity);
		PasswordHolder.showMaskedInput(activity);
	}
}
