package com.unionpay.upomp.tbow.activity;

import android.widget.CompoundButton;

final class AgreementCheckChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  private BankCardAuthView activity;

  AgreementCheckChangeListener(BankCardAuthView paramPa)
  {
    this.activity = paramPa;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // agreementChecked mirrors the activity's checkBox, read directly rather than from the callback
    // argument.
    if (this.activity.checkBox.isChecked())
    {
      this.activity.agreementChecked = true;
      return;
    }
    this.activity.agreementChecked = false;
  }
}
