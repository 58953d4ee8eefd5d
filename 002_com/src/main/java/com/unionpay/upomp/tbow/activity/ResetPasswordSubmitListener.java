/*
 * Validates GetPasswordActivity's reset form and sends a UPay_5_4_Reset_Password request built
 * from pendingUser. The security answer is checked first, then the new password, its repeat and
 * their equality. The first failure shows its toast and ends the click.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_4_Reset_Password;
import com.unionpay.upomp.tbow.utils.TextAll;

final class ResetPasswordSubmitListener
  implements View.OnClickListener
{
  private GetPasswordActivity activity;

  ResetPasswordSubmitListener(GetPasswordActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    if (GetPasswordActivity.isGoodWelcomeText(this.activity.questionAnswerEdit.getText().toString()))
    {
      if (!GetPasswordActivity.viableUserPW(this.activity.pendingUser.newPass))
      {
        this.activity.ToastInfoDES3(TextAll.ToastInfoText[50]);
        return;
      }
      if (!GetPasswordActivity.viableUserPW(this.activity.pendingUser.newPassAgain))
      {
        this.activity.ToastInfoDES3(TextAll.ToastInfoText[51]);
        return;
      }
      if (!String.valueOf(this.activity.pendingUser.newPass).equals(String.valueOf(this.activity.pendingUser.newPassAgain)))
      {
        this.activity.ToastInfoDES3(TextAll.ToastInfoText[53]);
        return;
      }
      // NewPassword takes the same array as newPass, and Answer takes the answer text as typed.
      this.activity.pendingUser.NewPassword = this.activity.pendingUser.newPass;
      this.activity.pendingUser.Answer = this.activity.questionAnswerEdit.getText().toString();
      this.activity.resetPasswordRequest = new UPay_5_4_Reset_Password(this.activity.pendingUser);
      // A failed start leaves resetPasswordRequest null, with no unstarted request object kept.
      if (!this.activity.startNetConnect(this.activity.resetPasswordRequest))
        this.activity.resetPasswordRequest = null;
      return;
    }
    // Reached when the answer text fails isGoodWelcomeText.
    this.activity.ToastInfoDES3(TextAll.ToastInfoText[14]);
  }
}
