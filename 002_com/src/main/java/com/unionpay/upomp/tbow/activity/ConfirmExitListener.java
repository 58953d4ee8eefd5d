/*
 * Dialog button handler that calls NetVerifyCodeActivity.exitSystem on click, whichever button was
 * pressed.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ConfirmExitListener
  implements DialogInterface.OnClickListener
{
  private NetVerifyCodeActivity activity;

  ConfirmExitListener(NetVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.exitSystem();
  }
}
