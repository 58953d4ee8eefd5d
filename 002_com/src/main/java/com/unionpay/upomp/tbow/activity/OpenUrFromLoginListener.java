package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenUrFromLoginListener implements android.view.View.OnClickListener {

    private Um owner;
    
    OpenUrFromLoginListener(Um mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // The flag is set before startActivity, then this Um screen is finished.
        Um.fromLogin = true;
        Intent intent = new Intent(owner, Ur.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
