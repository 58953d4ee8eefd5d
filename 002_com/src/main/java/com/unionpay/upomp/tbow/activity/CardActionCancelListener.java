/*
 * Dialog button handler whose constructor and onClick are both empty; the BankCardInfoActivity
 * argument is not kept.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class CardActionCancelListener
  implements DialogInterface.OnClickListener
{
  CardActionCancelListener(BankCardInfoActivity activity)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
