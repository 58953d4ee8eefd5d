/*
 * Opens BankCardAddActivity from the quick pay view. saveThisActivity runs first, and the pay
 * activity is not finished, so it stays under the new screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardActivityListener implements android.view.View.OnClickListener
{
    private QuickPayView quickPayView;
    OpenCardActivityListener(QuickPayView quickPayView)
    {
        this.quickPayView = quickPayView;
    }

    @Override
    public final void onClick(View v)
    {
        quickPayView.payActivity.saveThisActivity();
        Intent intent = new Intent(quickPayView.payActivity.getBaseContext(), BankCardAddActivity.class);
        quickPayView.payActivity.startActivity(intent);
    }
}
