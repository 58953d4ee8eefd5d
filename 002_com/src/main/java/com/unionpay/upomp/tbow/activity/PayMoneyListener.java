/*
 * Moves from PayMainActivity to PayItActivity, passing the shown amount text as the pay_money
 * extra and then finishing the main screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class PayMoneyListener implements View.OnClickListener {

    private PayMainActivity activity;

    PayMoneyListener(PayMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PayItActivity.class);
        intent.putExtra("pay_money", activity.payMoneyText.getText());
        activity.startActivity(intent);
        activity.finish();
    }
}
