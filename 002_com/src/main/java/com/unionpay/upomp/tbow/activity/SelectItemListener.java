package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class SelectItemListener
  implements DialogInterface.OnClickListener
{
  private CashCardView cashCardView;
  private final String[] items;

  SelectItemListener(CashCardView cashCardView, String[] paramArrayOfString)
  {
    this.cashCardView = cashCardView;
    this.items = paramArrayOfString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Setting checkedItem away from -1 is what CashCardSubmitListener requires before submitting.
    // items must follow the dialog's list order.
    this.cashCardView.checkedItem = paramInt;
    this.cashCardView.cardTypeButton.setText(this.items[this.cashCardView.checkedItem]);
    paramDialogInterface.dismiss();
  }
}
