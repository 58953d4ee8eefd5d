package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordCardFromUmListener implements android.view.View.OnClickListener {

    private Um owner;
    
    OpenPasswordCardFromUmListener(Um mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // No passwordState is set here; Mk receives passwordChars after startActivity returns.
        Intent intent = new Intent(owner, Mk.class);
        owner.startActivity(intent);
        Mk.setPasswordChar(owner.passwordChars);
    }

}
