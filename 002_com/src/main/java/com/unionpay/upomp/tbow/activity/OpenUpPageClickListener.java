package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenUpPageClickListener implements android.view.View.OnClickListener {

    private LoginActivity owner;

    OpenUpPageClickListener(LoginActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, GetPasswordActivity.class);
        owner.startActivity(intent);
        owner.finish();
        // The flag is set after finish(), which still happens before GetPasswordActivity is created, because this
        // handler runs first.
        GetPasswordActivity.isFormTab2UserMain = true;
    }
}
