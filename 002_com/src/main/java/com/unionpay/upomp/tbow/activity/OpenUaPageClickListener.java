package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenUaPageClickListener implements android.view.View.OnClickListener {

    private Ur owner;

    OpenUaPageClickListener(Ur mHandler) {
        owner = mHandler;
    }

    @Override
    public final void onClick(View view) {
        Intent intentSwitch = new Intent(owner, Ua.class);
        owner.startActivity(intentSwitch);
        // Marks the protocol as viewed as soon as Ua opens; this screen is not finished.
        owner.setProtocolViewed(true);
    }
}
