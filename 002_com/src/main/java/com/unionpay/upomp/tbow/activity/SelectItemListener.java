package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class SelectItemListener
  implements DialogInterface.OnClickListener
{
  private CashCardView activity;
  private final String[] items;

  SelectItemListener(CashCardView paramPc, String[] paramArrayOfString)
  {
    this.activity = paramPc;
    this.items = paramArrayOfString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Setting checkedItem away from -1 is what CashCardSubmitListener requires before submitting.
    // items must follow the dialog's list order.
    this.activity.checkedItem = paramInt;
    this.activity.cardTypeButton.setText(this.items[this.activity.checkedItem]);
    paramDialogInterface.dismiss();
  }
}
