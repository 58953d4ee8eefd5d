/*
 * Switches the bank-card form to card type "01". It clears cvn2 and panDate on the shared
 * BankCardAddActivity.mUPay_User before any input, and it shows the CVN2 and credit-option
 * layouts.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ClearCardDetailsShowListener implements View.OnClickListener
{
    private BankCardAddActivity owner;

    ClearCardDetailsShowListener(BankCardAddActivity tempActivity)
    {
        owner = tempActivity;
    }

    
    public final void onClick(View view)
    {
        BankCardAddActivity.mUPay_User.cvn2 = null;
        BankCardAddActivity.mUPay_User.panDate = "";
        BankCardAddActivity.mUPay_User.panType = "01";
        owner.cvn2Layout.setVisibility(View.VISIBLE);
        owner.creditOptionLayout.setVisibility(View.VISIBLE);
    }
}
