package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardActivityListener implements android.view.View.OnClickListener
{
    private QuickPayView activity;
    OpenCardActivityListener(QuickPayView activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Saves the pay activity before opening the add-card screen; the pay activity is not
        // finished.
        activity.payActivity.saveThisActivity();
        Intent intent = new Intent(activity.payActivity.getBaseContext(), BankCardAddActivity.class);
        activity.payActivity.startActivity(intent);
    }
}
