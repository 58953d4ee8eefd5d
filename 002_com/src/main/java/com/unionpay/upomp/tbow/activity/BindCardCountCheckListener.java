package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.network.UPay_Info;

final class BindCardCountCheckListener
  implements View.OnClickListener
{
  private Cm activity;

  BindCardCountCheckListener(Cm paramCm)
  {
    this.activity = paramCm;
  }

  public final void onClick(View paramView)
  {
    // Only a count equal to UPay_Info.BindCardCount blocks adding a card. That case shows alert 26
    // and stays on Cm.
    if (this.activity.cardCount == UPay_Info.BindCardCount)
    {
      Um.showErrorAlert(this.activity, (byte)1, (byte)26);
      return;
    }
    Intent localIntent = new Intent(this.activity, Ca.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
