package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ExitOnDismissListener
  implements DialogInterface.OnClickListener
{
  private NetVerifyCodeActivity activity;

  ExitOnDismissListener(NetVerifyCodeActivity paramNvc)
  {
    this.activity = paramNvc;
  }

  /**
   * Same as ConfirmExitListener: the button index is ignored and exitSystem always runs.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.exitSystem();
  }
}
