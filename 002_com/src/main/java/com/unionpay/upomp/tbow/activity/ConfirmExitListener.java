package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ConfirmExitListener
  implements DialogInterface.OnClickListener
{
  private NetVerifyCodeActivity activity;

  ConfirmExitListener(NetVerifyCodeActivity paramNvc)
  {
    this.activity = paramNvc;
  }

  /**
   * The button index is ignored; every click ends in exitSystem.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.exitSystem();
  }
}
