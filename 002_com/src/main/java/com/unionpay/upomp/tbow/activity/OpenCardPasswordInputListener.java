package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardPasswordInputListener
  implements View.OnClickListener
{
  private CashCardView activity;

  OpenCardPasswordInputListener(CashCardView paramPc)
  {
    this.activity = paramPc;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity.activity.getBaseContext(), PasswordHolder.class);
    this.activity.activity.startActivity(localIntent);
    PasswordHolder.setPasswordChar(this.activity.password);
    // Both static settings follow startActivity, which returns before PasswordHolder is created, so PasswordHolder sees
    // them.
    PasswordHolder.isCardPW = true;
  }
}
