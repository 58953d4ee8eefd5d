package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class SelectDialogItemListener
  implements DialogInterface.OnClickListener
{
  private MonthPickerClickListener picker;

  SelectDialogItemListener(MonthPickerClickListener picker)
  {
    this.picker = picker;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // The chosen index also indexes BankCardAuthView.MONTH_VALUES, so the dialog list must not be longer than
    // that array.
    this.picker.pickerHost.expiryMonthIndex = which;
    this.picker.pickerHost.expiryMonthButton.setText("**");
    this.picker.pickerHost.expiryMonth = BankCardAuthView.MONTH_VALUES[which];
    dialog.dismiss();
  }
}
