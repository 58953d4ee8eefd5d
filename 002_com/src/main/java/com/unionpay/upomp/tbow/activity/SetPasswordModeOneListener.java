package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class SetPasswordModeOneListener
  implements View.OnClickListener
{
  private Ui activity;

  SetPasswordModeOneListener(Ui paramUi)
  {
    this.activity = paramUi;
  }

  public final void onClick(View paramView)
  {
    // In Ui, step 1 edits newPassChars; step 0 uses oldPassChars and step 2 uses
    // newPassAgainChars.
    this.activity.passStep = 1;
    Intent localIntent = new Intent(this.activity, Mk.class);
    this.activity.startActivity(localIntent);
    Mk.setPasswordChar(this.activity.newPassChars);
  }
}
