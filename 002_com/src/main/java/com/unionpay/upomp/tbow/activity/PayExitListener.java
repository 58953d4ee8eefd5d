/*
 * Exit button on PayResultActivity: sets the static IsPayCompleteReturn flag, then calls
 * exitSystem.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayExitListener
  implements View.OnClickListener
{
  private PayResultActivity activity;

  PayExitListener(PayResultActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // Set before exitSystem so the flag is already in place during the exit.
    PayResultActivity.IsPayCompleteReturn = true;
    this.activity.exitSystem();
  }
}
