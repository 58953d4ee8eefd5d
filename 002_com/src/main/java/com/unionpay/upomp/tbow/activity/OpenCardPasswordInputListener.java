package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardPasswordInputListener
  implements View.OnClickListener
{
  private Pc activity;

  OpenCardPasswordInputListener(Pc paramPc)
  {
    this.activity = paramPc;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity.activity.getBaseContext(), Mk.class);
    this.activity.activity.startActivity(localIntent);
    Mk.setPasswordChar(this.activity.password);
    // Both static settings follow startActivity, which returns before Mk is created, so Mk sees
    // them.
    Mk.isCardPW = true;
  }
}
