package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.tbow.utils.UPay_BankCard;

final class BankCardItemClickListener
  implements AdapterView.OnItemClickListener
{
  private BankCardListActivity activity;

  BankCardItemClickListener(BankCardListActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Intent localIntent = new Intent(this.activity, BankCardInfoActivity.class);
    // The clicked adapter item must be a UPay_BankCard, or the cast throws. It reaches BankCardInfoActivity as the
    // "Bank" extra, then BankCardListActivity finishes.
    localIntent.putExtra("Bank", (UPay_BankCard)this.activity.listView_user_cardlist.getAdapter().getItem(position));
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
