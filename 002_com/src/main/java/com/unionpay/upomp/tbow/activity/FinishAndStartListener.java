/*
 * On click, opens BankCardBalanceActivity from the balance result screen and finishes that result
 * screen, so back from the balance screen does not return to the old result.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class FinishAndStartListener implements android.view.View.OnClickListener
{
    private BankCardBalanceResultActivity activity;

    FinishAndStartListener(BankCardBalanceResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity,BankCardBalanceActivity.class);
        activity.startActivity(intent) ;
        activity.finish();
    }
}
