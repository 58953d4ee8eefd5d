package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardDetailRefreshListener
  implements View.OnClickListener
{
  private BankCardInfoActivity activity;

  CardDetailRefreshListener(BankCardInfoActivity paramCi)
  {
    this.activity = paramCi;
  }

  public final void onClick(View paramView)
  {
    // Does the same as DismissDialogListener: returns to the card list.
    this.activity.returnToCardList();
  }
}
