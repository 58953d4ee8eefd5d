/*
 * Click handler that asks BankCardInfoActivity to show a set-default-card confirmation; code 1
 * sets it apart from the unbind prompt's code 0.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class SetDefaultCardListener
  implements View.OnClickListener
{
  private BankCardInfoActivity activity;

  SetDefaultCardListener(BankCardInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    this.activity.showConfirmDialog("设置默认卡", "是否确认设置本卡为默认卡？", (byte)1);
  }
}
