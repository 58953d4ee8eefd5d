/*
 * Cancel button on the quick pay panel: hides the pay area first, then runs the panel's exit
 * routine through its static accessors.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayCancelClickListener implements android.view.View.OnClickListener { 
	private QuickPayPanel payPage;

    PayCancelClickListener(QuickPayPanel quickpaypanel)
    {
        payPage = quickpaypanel;
    }

    public final void onClick(View view)
    {
        QuickPayPanel.setPayVisible(payPage, false);
        QuickPayPanel.exitPay(payPage);
    }
}
