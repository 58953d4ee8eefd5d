package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordCardClickListener implements View.OnClickListener
{

    private Ca owner;

    OpenPasswordCardClickListener(Ca tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(View v)
    {
        // passwordState 0 selects card password entry. The statics are set after startActivity,
        // but the new activity is created only after this handler returns.
        owner.passwordState = 0;
        Intent intent = new Intent(owner, Mk.class);
        owner.startActivity(intent);
        Mk.setPasswordChar(owner.cardPassChars);
        Mk.isCardPW = true;
    }
}
