package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/** 年份下拉框的监听 */
final class YearChoiceListener implements DialogInterface.OnClickListener
{
	private BirthYearPickerClickListener host;

	YearChoiceListener(BirthYearPickerClickListener _host)
	{
		host = _host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The button shows "**" instead of the year. expiryYear keeps chars 2–3, e.g. "2031" gives
		// "31", so each value needs at least four chars.
		host.owner.expiryYearIndex = which;
		host.owner.expiryYearButton.setText("**");
		host.owner.expiryYear = BankCardAuthView.YEAR_VALUES[which].substring(2, 4);
		dialog.dismiss();
	}
}
