package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.tbow.utils.UPay_BankCard;

final class BankCardItemClickListener
  implements AdapterView.OnItemClickListener
{
  private Cm activity;

  BankCardItemClickListener(Cm paramCm)
  {
    this.activity = paramCm;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.activity, Ci.class);
    // The clicked adapter item must be a UPay_BankCard, or the cast throws. It reaches Ci as the
    // "Bank" extra, then Cm finishes.
    localIntent.putExtra("Bank", (UPay_BankCard)this.activity.cardListView.getAdapter().getItem(paramInt));
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
