package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  private BankCardInfoActivity activity;

  DismissDialogListener(BankCardInfoActivity paramCi)
  {
    this.activity = paramCi;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Any button of this dialog leads back to the card list.
    this.activity.returnToCardList();
  }
}
