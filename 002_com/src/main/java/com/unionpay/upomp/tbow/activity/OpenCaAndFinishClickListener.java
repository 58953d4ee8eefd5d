package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCaAndFinishClickListener implements android.view.View.OnClickListener{

    private BankCardAddResultActivity owner;
    
    OpenCaAndFinishClickListener(BankCardAddResultActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // Opens BankCardAddActivity, then finishes the current BankCardAddResultActivity screen so it leaves the back stack.
        Intent intent = new Intent(owner, BankCardAddActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }

}
