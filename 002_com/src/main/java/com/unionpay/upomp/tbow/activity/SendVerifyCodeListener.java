/*
 * Sends a type "6" SMS code request for GetPasswordActivity's phone number. The number is stored
 * on pendingUser first, and a countdown from 60 starts only when the connection starts.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

/**
 * Click handler that requests an SMS code for the phone number entered on GetPasswordActivity.
 */
final class SendVerifyCodeListener
  implements View.OnClickListener
{
  private GetPasswordActivity activity;

  SendVerifyCodeListener(GetPasswordActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // An invalid phone number ends the click with no request.
    if (this.activity.viablePhoneNum(this.activity.phoneNumEdit.getText().toString()))
    {
      this.activity.pendingUser.MobileNumber = this.activity.phoneNumEdit.getText().toString();
      this.activity.getShortMessage = new UPay_5_9_Message_Checkout_Code(this.activity, this.activity.pendingUser.MobileNumber, "6", "", this.activity.pendingUser);
      // Only a started request begins the countdown; otherwise the field is cleared and the button
      // is left as it was.
      if (this.activity.startNetConnect(this.activity.getShortMessage))
      {
        GetPasswordActivity.countTime = 60;
        GetPasswordActivity.btnCountDown(this.activity.myBtnMessageHandler);
        return;
      }
      this.activity.getShortMessage = null;
    }
  }
}
