/*
 * Validates UserInfoActivity's change-password form and, when every check passes, sends a
 * UPay_5_5_Change_Password request built from the shared static user. The checks run in a fixed
 * order: old password, new password, its repeat, their equality, then the SMS code. The first
 * failure ends the click, and each password failure shows its own toast.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_5_Change_Password;
import com.unionpay.upomp.tbow.utils.TextAll;

final class ChangePasswordSubmitListener
  implements View.OnClickListener
{
  private UserInfoActivity activity;

  ChangePasswordSubmitListener(UserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    if (this.activity.viableOldUserPW(this.activity.oldPassChars))
    {
      if (!UserInfoActivity.viableUserPW(this.activity.newPassChars))
      {
        this.activity.ToastInfoDES3(TextAll.ToastInfoText[50]);
        return;
      }
      if (!UserInfoActivity.viableUserPW(this.activity.newPassAgainChars))
      {
        this.activity.ToastInfoDES3(TextAll.ToastInfoText[51]);
        return;
      }
      // Compares contents through String.valueOf(char[]), because the char arrays themselves would
      // compare by identity.
      if (!String.valueOf(this.activity.newPassChars).equals(String.valueOf(this.activity.newPassAgainChars)))
      {
        this.activity.ToastInfoDES3(TextAll.ToastInfoText[53]);
        return;
      }
      if (this.activity.viableShortMessage(this.activity.shortMessageChangePassEdit.getText().toString()))
      {
        // Values go into the static UserInfoActivity.mUPay_User shared across UserInfoActivity, not into a per-click object.
        UserInfoActivity.mUPay_User.oldPass = this.activity.oldPassChars;
        UserInfoActivity.mUPay_User.newPass = this.activity.newPassChars;
        UserInfoActivity.mUPay_User.MobileMac = this.activity.shortMessageChangePassEdit.getText().toString();
        this.activity.changePassRequest = new UPay_5_5_Change_Password(UserInfoActivity.mUPay_User);
        // A failed start sets the field back to null, so no unstarted request object is left
        // behind.
        if (!this.activity.startNetConnect(this.activity.changePassRequest))
          this.activity.changePassRequest = null;
      }
      return;
    }
    // Reached only when the old password check fails.
    this.activity.ToastInfoDES3(TextAll.ToastInfoText[52]);
  }
}
