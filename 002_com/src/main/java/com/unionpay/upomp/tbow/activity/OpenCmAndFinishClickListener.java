package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCmAndFinishClickListener implements android.view.View.OnClickListener{

    private Car owner;
    
    OpenCmAndFinishClickListener(Car mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // Opens Cm and finishes this Car screen, so back navigation does not return here.
        Intent intent = new Intent(owner, Cm.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
