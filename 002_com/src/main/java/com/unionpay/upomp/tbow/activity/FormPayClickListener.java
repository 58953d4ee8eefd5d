/*
 * Click handler for the pay button that starts the auth payment flow when the host is in form-auth
 * mode, otherwise the cash-card flow.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class FormPayClickListener
  implements View.OnClickListener
{
  private QuickPayView host;

  FormPayClickListener(QuickPayView hostQuickPayView)
  {
    this.host = hostQuickPayView;
  }

  public final void onClick(View v) {
    if (this.host.isFormAuth)
    	this.host.payActivity.payItAuth.onStart();
    else
    	this.host.payActivity.payItCashcard.onStart();
  }
}
