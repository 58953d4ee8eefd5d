package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.network.UPay_Info;

final class BindCardCountCheckListener
  implements View.OnClickListener
{
  private BankCardListActivity activity;

  BindCardCountCheckListener(BankCardListActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // Only a count equal to UPay_Info.BindCardCount blocks adding a card. That case shows alert 26
    // and stays on BankCardListActivity.
    if (this.activity.cardNum == UPay_Info.BindCardCount)
    {
      LoginActivity.showErrorAlert(this.activity, (byte)1, (byte)26);
      return;
    }
    Intent localIntent = new Intent(this.activity, BankCardAddActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
