/*
 * Opens PasswordHolder for UserInfoActivity's repeated new password, with passStep 2 and the
 * newPassAgainChars array.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class SetPasswordModeTwoListener
  implements View.OnClickListener
{
  private UserInfoActivity activity;

  SetPasswordModeTwoListener(UserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // Step 2 is paired with newPassAgainChars, the array that ChangePasswordSubmitListener
    // compares with newPassChars.
    this.activity.passStep = 2;
    Intent localIntent = new Intent(this.activity, PasswordHolder.class);
    this.activity.startActivity(localIntent);
    PasswordHolder.setPasswordChar(this.activity.newPassAgainChars);
  }
}
