package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenCmAndFinishAltClickListener implements OnClickListener{
    
    private Ca owner;
    
    OpenCmAndFinishAltClickListener(Ca mHandler) {
        owner  = mHandler;
    }

    
    public final void onClick(View view) {
        // Same navigation as from Car, but from Ca: open Cm and finish this screen.
        Intent intent = new Intent(owner, Cm.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
