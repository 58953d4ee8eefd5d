package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/**
 * Handler that does nothing; the constructor argument is not kept.
 */
final class NoOpDialogListener2
  implements DialogInterface.OnClickListener
{
  NoOpDialogListener2(BankCardInfoActivity paramCi)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
