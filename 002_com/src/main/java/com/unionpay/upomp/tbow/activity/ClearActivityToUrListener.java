package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ClearActivityToUrListener implements android.view.View.OnClickListener{

    private Up owner;
    
    ClearActivityToUrListener(Up mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // clearActivity runs before Ur is started, then this Up screen finishes.
        Up.clearActivity();
        Intent intent = new Intent(owner, Ur.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
