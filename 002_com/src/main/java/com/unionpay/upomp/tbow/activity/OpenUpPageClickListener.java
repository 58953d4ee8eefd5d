package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenUpPageClickListener implements android.view.View.OnClickListener {

    private Um owner;

    OpenUpPageClickListener(Um mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner, Up.class);
        owner.startActivity(intent);
        owner.finish();
        // The flag is set after finish(), which still happens before Up is created, because this
        // handler runs first.
        Up.isFormTab2UserMain = true;
    }
}
