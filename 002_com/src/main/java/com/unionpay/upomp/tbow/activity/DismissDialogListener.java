/*
 * Dialog button handler for BankCardInfoActivity that returns to the card list through
 * returnToCardList, whichever button triggered it.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  private BankCardInfoActivity activity;

  DismissDialogListener(BankCardInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.returnToCardList();
  }
}
