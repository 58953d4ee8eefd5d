/*
 * Closes the bank-card picker dialog when a card is checked, records the choice on the host and
 * shows that bound card.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.widget.RadioGroup;

final class BankCardRadioListener
  implements RadioGroup.OnCheckedChangeListener
{
  private QuickPayView host;
  private final AlertDialog dialog;

  BankCardRadioListener(QuickPayView hostQuickPayView, AlertDialog dialog)
  {
    this.host = hostQuickPayView;
    this.dialog = dialog;
  }

  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    this.dialog.dismiss();
    // The checked id is used directly as the list index, so radio ids must equal card positions in
    // arrayBindBankCardList.
    this.host.selectedCardIndex = checkedId;
    this.host.showCurrentCard(this.host.bankCardListRequest.arrayBindBankCardList.get(this.host.selectedCardIndex));
  }
}
