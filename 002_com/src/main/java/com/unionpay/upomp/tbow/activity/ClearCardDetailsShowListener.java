package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ClearCardDetailsShowListener implements View.OnClickListener
{
    private Ca owner;

    ClearCardDetailsShowListener(Ca tempActivity)
    {
        owner = tempActivity;
    }

    
    public final void onClick(View view)
    {
        // Switches to panType "01". It clears CVN2 and expiry so they must be entered again, then
        // shows those inputs.
        Ca.mUPay_User.cvn2 = null;
        Ca.mUPay_User.panDate = "";
        Ca.mUPay_User.panType = "01";
        owner.cvn2Layout.setVisibility(View.VISIBLE);
        owner.creditOptionLayout.setVisibility(View.VISIBLE);
    }
}
