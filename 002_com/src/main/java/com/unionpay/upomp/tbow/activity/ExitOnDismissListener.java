/*
 * Dialog button handler that exits through NetVerifyCodeActivity.exitSystem; its body matches
 * ConfirmExitListener.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ExitOnDismissListener
  implements DialogInterface.OnClickListener
{
  private NetVerifyCodeActivity activity;

  ExitOnDismissListener(NetVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.exitSystem();
  }
}
