/*
 * Opens PasswordHolder for UserInfoActivity's old password, with passStep 0 and the oldPassChars
 * array.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class SetPasswordModeZeroListener
  implements View.OnClickListener
{
  private UserInfoActivity activity;

  SetPasswordModeZeroListener(UserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    this.activity.passStep = 0;
    Intent localIntent = new Intent(this.activity, PasswordHolder.class);
    this.activity.startActivity(localIntent);
    // oldPassChars is the array that ChangePasswordSubmitListener checks first, through
    // viableOldUserPW.
    PasswordHolder.setPasswordChar(this.activity.oldPassChars);
  }
}
