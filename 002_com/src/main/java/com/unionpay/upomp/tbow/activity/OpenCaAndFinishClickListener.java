package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCaAndFinishClickListener implements android.view.View.OnClickListener{

    private Car owner;
    
    OpenCaAndFinishClickListener(Car mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // Opens Ca, then finishes the current Car screen so it leaves the back stack.
        Intent intent = new Intent(owner, Ca.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
