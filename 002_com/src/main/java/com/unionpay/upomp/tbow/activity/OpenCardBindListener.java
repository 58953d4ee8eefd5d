package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardBindListener
  implements View.OnClickListener
{
  private BankCardInfoActivity activity;

  OpenCardBindListener(BankCardInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // BankCardInfoActivity finishes after starting BankCardBalanceActivity, so going back does not return to this card detail.
    Intent localIntent = new Intent(this.activity, BankCardBalanceActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
