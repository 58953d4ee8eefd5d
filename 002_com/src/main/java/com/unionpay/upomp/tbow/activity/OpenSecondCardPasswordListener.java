/*
 * Opens PasswordHolder for the repeated new password on GetPasswordActivity, setting passStep to 1
 * and handing over newPassAgainChars.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenSecondCardPasswordListener
  implements View.OnClickListener
{
  private GetPasswordActivity activity;

  OpenSecondCardPasswordListener(GetPasswordActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // Step 1 pairs with newPassAgainChars here, while OpenCardPasswordListener pairs step 0 with
    // newPassChars.
    this.activity.passStep = 1;
    Intent localIntent = new Intent(this.activity, PasswordHolder.class);
    this.activity.startActivity(localIntent);
    PasswordHolder.setPasswordChar(this.activity.newPassAgainChars);
  }
}
