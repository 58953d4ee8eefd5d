/*
 * Click handler that only calls onStart on the owning PayItActivity's payItAuth object.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayItAuthClickListener implements android.view.View.OnClickListener{

    private PayItActivity owner;
    
    PayItAuthClickListener(PayItActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        owner.payItAuth.onStart();
    }

}
