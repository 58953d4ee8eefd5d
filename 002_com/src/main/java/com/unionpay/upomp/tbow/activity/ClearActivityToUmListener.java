package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ClearActivityToUmListener implements android.view.View.OnClickListener{

    private Up owner;
    
    ClearActivityToUmListener(Up mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // Here clearActivity runs before Um is started, then this Up screen finishes.
        Up.clearActivity();
        Intent intent = new Intent(owner, Um.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
