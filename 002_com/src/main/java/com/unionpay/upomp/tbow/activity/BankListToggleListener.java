/*
 * Click handler in CashCardView that opens the bank chooser once a bank list request has
 * succeeded, and otherwise starts fetching the list.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class BankListToggleListener
  implements View.OnClickListener
{
  private CashCardView cashCardView;

  BankListToggleListener(CashCardView cashCardView)
  {
    this.cashCardView = cashCardView;
  }

  public final void onClick(View v)
  {
    // Reuse the already loaded bank list, otherwise request it first
    if ((this.cashCardView.activity.mGet_Bank_List != null) && (this.cashCardView.activity.mGet_Bank_List.getIsRequestOk()))
    {
      this.cashCardView.showBankChooser();
      return;
    }
    // Reached when no request object exists yet or the last one has not succeeded.
    this.cashCardView.getCashcardList();
  }
}
