package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ClearCardDetailsHideListener implements View.OnClickListener
{
    private Ca owner;

    ClearCardDetailsHideListener(Ca tempActivity)
    {
        owner = tempActivity;
    }

    
    public final void onClick(View view)
    {
        // Switches to panType "00". It drops CVN2 and expiry and hides their inputs, so earlier
        // card details are not kept.
        Ca.mUPay_User.cvn2 = null;
        Ca.mUPay_User.panDate = "";
        Ca.mUPay_User.panType = "00";
        owner.cvn2Layout.setVisibility(View.GONE);
        owner.creditOptionLayout.setVisibility(View.GONE);
    }
}
