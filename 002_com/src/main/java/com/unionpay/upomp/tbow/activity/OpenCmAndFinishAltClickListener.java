package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenCmAndFinishAltClickListener implements OnClickListener{
    
    private BankCardAddActivity owner;
    
    OpenCmAndFinishAltClickListener(BankCardAddActivity mHandler) {
        owner  = mHandler;
    }

    
    public final void onClick(View view) {
        // Same navigation as from BankCardAddResultActivity, but from BankCardAddActivity: open BankCardListActivity and finish this screen.
        Intent intent = new Intent(owner, BankCardListActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
