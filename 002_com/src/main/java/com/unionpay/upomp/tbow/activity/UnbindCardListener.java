package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class UnbindCardListener
  implements View.OnClickListener
{
  private BankCardInfoActivity activity;

  UnbindCardListener(BankCardInfoActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    // Reads the static BankCardInfoActivity.mBankCard; the prompt shows the bank, card type and last four digits.
    this.activity.showConfirmDialog("银行卡解除关联", "确认要解除关联？\n[" + BankCardInfoActivity.mBankCard.getPanBank() + this.activity.cardTypeText + this.activity.endPan + "]", (byte)0);
  }
}
