package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardPasswordInputListener
  implements View.OnClickListener
{
  private CashCardView cashCardView;

  OpenCardPasswordInputListener(CashCardView cashCardView)
  {
    this.cashCardView = cashCardView;
  }

  public final void onClick(View v)
  {
    Intent localIntent = new Intent(this.cashCardView.activity.getBaseContext(), PasswordHolder.class);
    this.cashCardView.activity.startActivity(localIntent);
    PasswordHolder.setPasswordChar(this.cashCardView.password);
    // Both static settings follow startActivity, which returns before PasswordHolder is created, so PasswordHolder sees
    // them.
    PasswordHolder.isCardPW = true;
  }
}
