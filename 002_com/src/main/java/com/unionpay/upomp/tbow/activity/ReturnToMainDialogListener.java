/*
 * Dialog button handler that closes GetPasswordActivity, first opening LoginActivity when the
 * static isFormTab2UserMain flag is set.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnToMainDialogListener
  implements DialogInterface.OnClickListener
{
  private GetPasswordActivity activity;

  ReturnToMainDialogListener(GetPasswordActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // The activity always finishes; LoginActivity is opened first only when isFormTab2UserMain is set.
    if (GetPasswordActivity.isFormTab2UserMain)
    {
      // Without the flag, nothing new is opened and the user lands on whatever activity lies below
      // in the back stack.
      Intent localIntent = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(localIntent);
    }
    this.activity.finish();
  }
}
