/*
 * Click handler that sends BankCardInfoActivity back to the card list through its returnToCardList
 * method.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardDetailRefreshListener
  implements View.OnClickListener
{
  private BankCardInfoActivity activity;

  CardDetailRefreshListener(BankCardInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    this.activity.returnToCardList();
  }
}
