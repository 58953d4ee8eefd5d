/*
 * Confirm button on the quick pay panel: starts the payItAuth step when the panel's isFormAuth
 * flag is set, otherwise the payItCashcard step.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayConfirmClickListener implements View.OnClickListener {

    PayConfirmClickListener(QuickPayPanel quickpaypanel) {
        super();
        payPage = quickpaypanel;
    }

    public final void onClick(View view)
    {
        if(payPage.isFormAuth)
            payPage.activity.payItAuth.onStart();
        else
            payPage.activity.payItCashcard.onStart();
    }

    private QuickPayPanel payPage;
}
