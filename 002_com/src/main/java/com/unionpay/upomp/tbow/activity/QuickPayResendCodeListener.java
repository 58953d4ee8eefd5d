/*
 * Requests a new SMS code with type "4" for the mobile number of QuickPayView's current card. A
 * countdown from 60 on the button starts only if the request began.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class QuickPayResendCodeListener
  implements View.OnClickListener
{
  private QuickPayView quickPayView;

  QuickPayResendCodeListener(QuickPayView quickPayView)
  {
    this.quickPayView = quickPayView;
  }

  public final void onClick(View v)
  {
    if (this.quickPayView.payActivity.getMessage_Checkout_Code(this.quickPayView.currentCard.mobileNumber, "4", ""))
    {
      // The static counter is reset before btnCountDown, so each countdown starts again at 60.
      PayItActivity.countTime = 60;
      PayItActivity.btnCountDown(this.quickPayView.payActivity.myBtnMessageHandler_quick);
    }
  }
}
