package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenUaPageClickListener implements android.view.View.OnClickListener {

    private RegisterActivity owner;

    OpenUaPageClickListener(RegisterActivity mHandler) {
        owner = mHandler;
    }

    @Override
    public final void onClick(View view) {
        Intent intentSwitch = new Intent(owner, UserProtocolActivity.class);
        owner.startActivity(intentSwitch);
        // Marks the protocol as viewed as soon as UserProtocolActivity opens; this screen is not finished.
        RegisterActivity.markVerifyCodeSkipped(owner, true);
    }
}
