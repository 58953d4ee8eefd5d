package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCmAndFinishClickListener implements android.view.View.OnClickListener{

    private BankCardAddResultActivity owner;
    
    OpenCmAndFinishClickListener(BankCardAddResultActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // Opens BankCardListActivity and finishes this BankCardAddResultActivity screen, so back navigation does not return here.
        Intent intent = new Intent(owner, BankCardListActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
