/*
 * Opens PasswordHolder to enter GetPasswordActivity's first new password, setting passStep to 0
 * before the screen starts.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardPasswordListener
  implements View.OnClickListener
{
  private GetPasswordActivity activity;

  OpenCardPasswordListener(GetPasswordActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    this.activity.passStep = 0;
    Intent localIntent = new Intent(this.activity, PasswordHolder.class);
    this.activity.startActivity(localIntent);
    // Passes newPassChars after startActivity; PasswordHolder is created later, so it still
    // receives this array.
    PasswordHolder.setPasswordChar(this.activity.newPassChars);
  }
}
