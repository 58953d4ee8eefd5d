/*
 * Opens PasswordHolder for the bank-card password. It sets passwordState to 0 first, and hands
 * over cardPassChars and the isCardPW flag right after startActivity, which only queues the new
 * screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordCardClickListener implements View.OnClickListener
{

    private BankCardAddActivity owner;

    OpenPasswordCardClickListener(BankCardAddActivity tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(View v)
    {
        owner.passwordState = 0;
        Intent intent = new Intent(owner, PasswordHolder.class);
        owner.startActivity(intent);
        PasswordHolder.setPasswordChar(owner.cardPassChars);
        PasswordHolder.isCardPW = true;
    }
}
