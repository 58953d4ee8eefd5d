package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class SetPasswordModeTwoListener
  implements View.OnClickListener
{
  private Ui activity;

  SetPasswordModeTwoListener(Ui paramUi)
  {
    this.activity = paramUi;
  }

  public final void onClick(View paramView)
  {
    // Step 2 fills the confirmation, which must equal newPassChars before a change request is
    // built.
    this.activity.passStep = 2;
    Intent localIntent = new Intent(this.activity, Mk.class);
    this.activity.startActivity(localIntent);
    Mk.setPasswordChar(this.activity.newPassAgainChars);
  }
}
