package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCvn2InputClickListener implements android.view.View.OnClickListener
{

    private Ca owner;

    OpenCvn2InputClickListener(Ca tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(View view)
    {
        
        // passwordState 1 selects CVN2 entry. Mk gets cvn2Chars and isCVN2Ok after startActivity
        // returns, before Mk is created.
        owner.passwordState = 1;
        Intent intent = new Intent(owner, Mk.class);
        owner.startActivity(intent);
        Mk.setPasswordChar(owner.cvn2Chars);
        Mk.isCVN2Ok = true;
    }
}
