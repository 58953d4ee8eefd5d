/*
 * Switches the bank-card form to card type "00". It clears cvn2 and panDate on the shared
 * BankCardAddActivity.mUPay_User, so nothing entered for the other type is kept, and it hides the
 * CVN2 and credit-option layouts.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ClearCardDetailsHideListener implements View.OnClickListener
{
    private BankCardAddActivity owner;

    ClearCardDetailsHideListener(BankCardAddActivity tempActivity)
    {
        owner = tempActivity;
    }

    
    public final void onClick(View view)
    {
        BankCardAddActivity.mUPay_User.cvn2 = null;
        BankCardAddActivity.mUPay_User.panDate = "";
        BankCardAddActivity.mUPay_User.panType = "00";
        owner.cvn2Layout.setVisibility(View.GONE);
        owner.creditOptionLayout.setVisibility(View.GONE);
    }
}
