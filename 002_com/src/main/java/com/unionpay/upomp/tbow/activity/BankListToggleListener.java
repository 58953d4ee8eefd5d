package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class BankListToggleListener
  implements View.OnClickListener
{
  private CashCardView activity;

  BankListToggleListener(CashCardView paramPc)
  {
    this.activity = paramPc;
  }

  public final void onClick(View paramView)
  {
    // Reuse the already loaded bank list, otherwise request it first
    if ((this.activity.activity.mGet_Bank_List != null) && (this.activity.activity.mGet_Bank_List.getIsRequestOk()))
    {
      // The chooser opens only when an earlier request exists and reported success; otherwise the
      // list is requested again.
      this.activity.showBankChooser();
      return;
    }
    this.activity.getCashcardList();
  }
}
