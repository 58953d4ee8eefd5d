/*
 * Back button on the quick pay panel: saves the current activity through saveThisActivity, then
 * starts BindCardActivity with an explicit intent built from the activity's base context.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class PayBackClickListener implements android.view.View.OnClickListener {

    private QuickPayPanel payPage;

    PayBackClickListener(QuickPayPanel quickpaypanel)
    {
        payPage = quickpaypanel;
    }

    public final void onClick(View view)
    {
        payPage.activity.saveThisActivity();
        Intent intent = new Intent(payPage.activity.getBaseContext(), BindCardActivity.class);
        payPage.activity.startActivity(intent);
    }
}
