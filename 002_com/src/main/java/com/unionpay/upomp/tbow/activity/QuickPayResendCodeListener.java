package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class QuickPayResendCodeListener
  implements View.OnClickListener
{
  private QuickPayView activity;

  QuickPayResendCodeListener(QuickPayView paramPq)
  {
    this.activity = paramPq;
  }

  public final void onClick(View paramView)
  {
    // The countdown restarts at 60 only when the request for code type "4" was accepted.
    if (this.activity.payActivity.getMessage_Checkout_Code(this.activity.currentCard.mobileNumber, "4", ""))
    {
      PayItActivity.countTime = 60;
      PayItActivity.btnCountDown(this.activity.payActivity.myBtnMessageHandler_quick);
    }
  }
}
