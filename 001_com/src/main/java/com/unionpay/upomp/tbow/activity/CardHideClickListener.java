/*
 * Clicking this switches the bind-card form to card type "00" by clearing the stored expiry and
 * CVN2 on the shared static user and hiding the expiry and CVN2 input rows.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CardHideClickListener implements OnClickListener {
    private BindCardActivity host;

    CardHideClickListener(final BindCardActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {
        // The user is a static field, so this reset also affects every other reader of mUPay_User.
        BindCardActivity.mUPay_User.cvn2 = null;
        BindCardActivity.mUPay_User.panDate = "";
        BindCardActivity.mUPay_User.panType = "00";
        BindCardActivity.getExpiryLayout(host).setVisibility(View.GONE);
        BindCardActivity.getCvn2Layout(host).setVisibility(View.GONE);
    }
}
