/*
 * Forwards each click straight to BankCardAddActivity.confirmBindCard and keeps no state beyond
 * the owning screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CaSubmitClickListener implements android.view.View.OnClickListener{
    
    private BankCardAddActivity owner;
    
    CaSubmitClickListener(BankCardAddActivity mHandler) {
        owner = mHandler;
    }

    @Override
    public final void onClick(View view) {
        owner.confirmBindCard();
    }

}
