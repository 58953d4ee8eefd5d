package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayItAuthClickListener implements android.view.View.OnClickListener{

    private Pi owner;
    
    PayItAuthClickListener(Pi mHandler) {
        owner = mHandler;
    }
    
    /**
     * Every tap calls onStart on the owner's payItAuth.
     */
    @Override
    public final void onClick(View view) {
        owner.payItAuth.onStart();
    }

}
