/*
 * Records the picked card type index in CashCardView.checkedItem and shows that item's label on
 * cardTypeButton before closing the dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class SelectItemListener
  implements DialogInterface.OnClickListener
{
  private CashCardView cashCardView;
  private final String[] items;

  SelectItemListener(CashCardView cashCardView, String[] items)
  {
    this.cashCardView = cashCardView;
    this.items = items;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // Any index other than -1 lets CashCardSubmitListener proceed, so items must match the
    // dialog's list.
    this.cashCardView.checkedItem = which;
    this.cashCardView.cardTypeButton.setText(this.items[this.cashCardView.checkedItem]);
    dialog.dismiss();
  }
}
