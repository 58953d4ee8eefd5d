package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CancelPayListener implements View.OnClickListener {

    private Pm activity;

    CancelPayListener(Pm activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The response code and the cancel description are stored on the order before exitDialog
        // runs.
        Pm.mMerchantOrder.respCode = "9000";
        Pm.mMerchantOrder.respDesc = "用户取消支付";
        activity.exitDialog();
    }
}
