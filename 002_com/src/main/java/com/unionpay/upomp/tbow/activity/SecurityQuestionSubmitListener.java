/*
 * Sends a UPay_5_3_Get_Security_Question request once GetPasswordActivity's username, phone
 * number, SMS code and image code all pass their checks. The four values are first copied into
 * pendingUser, the same object that ResetPasswordSubmitListener later sends.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_3_Get_Security_Question;

final class SecurityQuestionSubmitListener
  implements View.OnClickListener
{
  private GetPasswordActivity activity;

  SecurityQuestionSubmitListener(GetPasswordActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // The && checks stop at the first failure, and the click then sends nothing.
    if ((this.activity.viableLoginUsername(this.activity.usernameEdit.getText().toString())) && (this.activity.viablePhoneNum(this.activity.phoneNumEdit.getText().toString())) && (this.activity.viableShortMessage(this.activity.shortMessageVerifyEdit.getText().toString())) && (this.activity.viableVerifyCode(this.activity.mImageVerifyCode1.getEnterVerifyCode())))
    {
      this.activity.pendingUser.Name = this.activity.usernameEdit.getText().toString();
      this.activity.pendingUser.MobileNumber = this.activity.phoneNumEdit.getText().toString();
      this.activity.pendingUser.MobileMac = this.activity.shortMessageVerifyEdit.getText().toString();
      this.activity.pendingUser.ValidateCode = this.activity.mImageVerifyCode1.getEnterVerifyCode();
      this.activity.securityQuestionRequest = new UPay_5_3_Get_Security_Question(this.activity.pendingUser);
      // A failed start sets the field back to null.
      if (!this.activity.startNetConnect(this.activity.securityQuestionRequest))
        this.activity.securityQuestionRequest = null;
    }
  }
}
