package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenUrFromLoginListener implements android.view.View.OnClickListener {

    private LoginActivity owner;
    
    OpenUrFromLoginListener(LoginActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // The flag is set before startActivity, then this LoginActivity screen is finished.
        LoginActivity.fromLogin = true;
        Intent intent = new Intent(owner, RegisterActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
