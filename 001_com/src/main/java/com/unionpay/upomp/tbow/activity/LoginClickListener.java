/*
 * Handles the login button of a QuickPayPanel. It copies the entered name, password and
 * verification code into the shared PayActivity.mUPay_User. When all three pass the activity's
 * checks, it starts a login request.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;
import com.unionpay.upomp.tbow.utils.UPay_User;

final class LoginClickListener
  implements View.OnClickListener
{
  private QuickPayPanel owner;

  LoginClickListener(QuickPayPanel panel)
  {
    this.owner = panel;
  }

  public final void onClick(View v)
  {
    // Creates the shared user object on first use so the field writes below cannot hit null.
    if (PayActivity.mUPay_User == null)
    	PayActivity.mUPay_User = new UPay_User();

    PayActivity.mUPay_User.Name = QuickPayPanel.getUserNameInput(this.owner)
      .getText().toString();
    PayActivity.mUPay_User.Password = QuickPayPanel.getPasswordChars(this.owner);
    PayActivity.mUPay_User.ValidateCode = this.owner.mImageVerifyCode1
      .getEnterVerifyCode();

    // The checks short-circuit, so a rejected user name skips the password and code checks and no
    // request is built.
    if ((QuickPayPanel.getActivity(this.owner).viableLoginUsername(PayActivity.mUPay_User.Name)) && (QuickPayPanel.getActivity(this.owner).viableLoginUserPW(PayActivity.mUPay_User.Password)) && (QuickPayPanel.getActivity(this.owner).viableVerifyCode(PayActivity.mUPay_User.ValidateCode))) {
      QuickPayPanel.setLoginRequest(this.owner, new UPay_5_2_Login(PayActivity.mUPay_User));

      // A request that could not be started is removed from the panel so it is not treated as
      // pending.
      if (!QuickPayPanel.getActivity(this.owner).startNetConnect(QuickPayPanel.getLoginRequest(this.owner)))
    	  QuickPayPanel.setLoginRequest(this.owner, null);
      else
      {
        QuickPayPanel.setLoginLoading(this.owner, false);
      }
    }
    
    PayActivity.mUPay_User.Password = QuickPayPanel.getPasswordChars(this.owner);
  }
}
