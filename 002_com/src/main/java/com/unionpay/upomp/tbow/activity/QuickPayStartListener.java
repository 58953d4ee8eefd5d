/*
 * Starts the quick-pay view after setting isFormAuth to whether the auth view is currently
 * visible.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class QuickPayStartListener implements View.OnClickListener {

    private PayItActivity activity;

    QuickPayStartListener(PayItActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payItQuick.isFormAuth = activity.payItAuth.isVisibleThis;
        activity.payItQuick.onStart();
    }
}
