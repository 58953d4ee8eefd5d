/*
 * Forwards a click in CashCardView to its host activity's onMyBackPressed, so this button acts
 * through that method.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class BackPressListener
  implements View.OnClickListener
{
  private CashCardView cashCardView;

  BackPressListener(CashCardView cashCardView)
  {
    this.cashCardView = cashCardView;
  }

  public final void onClick(View v)
  {
    this.cashCardView.activity.onMyBackPressed();
  }
}
