/*
 * Clicking this switches the bind-card form to card type "01" by clearing the stored expiry and
 * CVN2 on the shared static user and showing the expiry and CVN2 input rows.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CardShowClickListener implements OnClickListener {
    private BindCardActivity host;

    CardShowClickListener(final BindCardActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {
        // Values typed before the switch are cleared, so the visible rows start empty.
        BindCardActivity.mUPay_User.cvn2 = null;
        BindCardActivity.mUPay_User.panDate = "";
        BindCardActivity.mUPay_User.panType = "01";
        BindCardActivity.getExpiryLayout(host).setVisibility(View.VISIBLE);
        BindCardActivity.getCvn2Layout(host).setVisibility(View.VISIBLE);
    }
}
