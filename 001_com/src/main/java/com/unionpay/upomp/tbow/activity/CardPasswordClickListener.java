/*
 * Opens the password keypad from the balance-check screen. It preloads the keypad with the card
 * password the owning activity already holds and flags the entry as a card password, using static
 * fields of PasswordInputActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

/**
 * 跳到密码输入界面
 * 
 */
final class CardPasswordClickListener implements View.OnClickListener {
	private CheckBalanceActivity owner;
	CardPasswordClickListener(CheckBalanceActivity activity) {
		owner = activity; 
	}

	@Override
	public void onClick(View v) {
		Intent tt = new Intent(owner, PasswordInputActivity.class);
		owner.startActivity(tt);
		PasswordInputActivity.setPasswordChar(CheckBalanceActivity.getCardPassword(owner));
		PasswordInputActivity.isCardPW = true;
	}

}
