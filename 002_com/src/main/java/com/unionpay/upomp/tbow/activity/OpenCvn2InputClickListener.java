package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCvn2InputClickListener implements android.view.View.OnClickListener
{

    private BankCardAddActivity owner;

    OpenCvn2InputClickListener(BankCardAddActivity tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(View view)
    {
        
        // passwordState 1 selects CVN2 entry. PasswordHolder gets cvn2Chars and isCVN2Ok after startActivity
        // returns, before PasswordHolder is created.
        owner.passwordState = 1;
        Intent intent = new Intent(owner, PasswordHolder.class);
        owner.startActivity(intent);
        PasswordHolder.setPasswordChar(owner.cvn2Chars);
        PasswordHolder.isCVN2Ok = true;
    }
}
