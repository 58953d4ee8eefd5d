package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class UnbindCardListener
  implements View.OnClickListener
{
  private Ci activity;

  UnbindCardListener(Ci paramCi)
  {
    this.activity = paramCi;
  }

  public final void onClick(View paramView)
  {
    // Reads the static Ci.bankCard; the prompt shows the bank, card type and last four digits.
    this.activity.showDialog("银行卡解除关联", "确认要解除关联？\n[" + Ci.bankCard.getPanBank() + this.activity.cardTypeText + this.activity.lastFourDigits + "]", (byte)0);
  }
}
