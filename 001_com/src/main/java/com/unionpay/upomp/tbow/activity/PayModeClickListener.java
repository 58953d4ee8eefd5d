/*
 * Handles the click by starting one payment panel of the quick panel's activity: the auth panel
 * when isFormAuth is true, otherwise the cashcard panel.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayModeClickListener implements View.OnClickListener {
    private QuickPayPanel panel;

    PayModeClickListener(QuickPayPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View v) {
        if (panel.isFormAuth)
            QuickPayPanel.getActivity(panel).payItAuth.onStart();
        else
            QuickPayPanel.getActivity(panel).payItCashcard.onStart();
    }

}
