/*
 * Opens PasswordHolder for UserInfoActivity's new password: it sets passStep to 1, starts the
 * screen, then hands over newPassChars.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class SetPasswordModeOneListener
  implements View.OnClickListener
{
  private UserInfoActivity activity;

  SetPasswordModeOneListener(UserInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // In UserInfoActivity, step 1 edits newPassChars; step 0 uses oldPassChars and step 2 uses
    // newPassAgainChars.
    this.activity.passStep = 1;
    Intent localIntent = new Intent(this.activity, PasswordHolder.class);
    this.activity.startActivity(localIntent);
    // Called after startActivity, which returns before PasswordHolder is created, so the array
    // still arrives.
    PasswordHolder.setPasswordChar(this.activity.newPassChars);
  }
}
