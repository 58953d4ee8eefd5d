/*
 * Keeps BankCardAuthView's agreementChecked flag in step with its checkBox each time the box's
 * checked state changes.
 */
package com.unionpay.upomp.tbow.activity;

import android.widget.CompoundButton;

final class AgreementCheckChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  private BankCardAuthView authView;

  AgreementCheckChangeListener(BankCardAuthView authView)
  {
    this.authView = authView;
  }

  /**
   * Each branch writes the flag once, so after any call it equals the box's current state.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean checked)
  {
    // agreementChecked mirrors authView's checkBox, read directly rather than from the callback
    // argument.
    if (this.authView.checkBox.isChecked())
    {
      this.authView.agreementChecked = true;
      return;
    }
    this.authView.agreementChecked = false;
  }
}
