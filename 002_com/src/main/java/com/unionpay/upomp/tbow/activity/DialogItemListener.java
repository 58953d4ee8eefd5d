/*
 * Applies the month picked in a list dialog. It stores the index and the matching monthOptions
 * entry on the picker's owner, sets fixed text on the month button and closes the dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class DialogItemListener implements DialogInterface.OnClickListener
{
	private ValidityMonthPickerListener owner;

	DialogItemListener(ValidityMonthPickerListener listener)
	{
		owner = listener;
	}

	public final void onClick(final DialogInterface dialog, int which)
	{
		final ValidityMonthPickerListener parent = owner;
		parent.owner.monthIndex = which;
		parent.owner.validityMonth = parent.owner.monthOptions[which];
		parent.owner.validityMonthButton.setText("**");
		dialog.dismiss();
	}
}
