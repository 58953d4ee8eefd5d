/*
 * Handles the cancel-pay click by writing response code 9000 and a user-cancel description into
 * the shared PayMainActivity.mMerchantOrder, then opening the exit dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CancelPayListener implements View.OnClickListener {

    private PayMainActivity activity;

    CancelPayListener(PayMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PayMainActivity.mMerchantOrder.respCode = "9000";
        PayMainActivity.mMerchantOrder.respDesc = "用户取消支付";
        activity.exitDialog();
    }
}
