package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

/** 月份下拉框的监听 */
final class MonthPickerClickListener implements View.OnClickListener
{
	final BankCardAuthView pickerHost;

	MonthPickerClickListener(BankCardAuthView host)
	{
		pickerHost = host;
	}

	@Override
	public final void onClick(View v)
	{
		// The month list opens only while agreementChecked is set; otherwise a toast is shown.
		if(pickerHost.agreementChecked)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(pickerHost.activity.mContext);
			builder.setTitle("选择月份");
			// Preselects expiryMonthIndex. The choice handler gets this listener to reach the host view.
			builder.setSingleChoiceItems(BankCardAuthView.MONTH_VALUES , pickerHost.expiryMonthIndex, new SelectDialogItemListener(this));
			AlertDialog debitdialog = builder.create();
			debitdialog.show();
		}
		else
		{
			pickerHost.activity.ToastInfoDES3(TextAll.ToastInfoText[59]);
		}
	}
}
