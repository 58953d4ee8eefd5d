/*
 * Handles a pick in the bank card radio list: it closes the picker dialog, stores the checked
 * index on the pay panel, then formats the panel's card text from the bound card at that index.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.widget.RadioGroup;

import com.unionpay.upomp.tbow.utils.UPay_BankCard;

final class BankCardCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	private QuickPayPanel payPage;
	private final AlertDialog dialog;
	
	BankCardCheckedListener(QuickPayPanel quickpaypanel, AlertDialog alertdialog) {
		super();
		payPage = quickpaypanel;
		dialog = alertdialog;
	}

	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		dialog.dismiss();
		// The checked id i is stored as-is and used as a list index, so the radio buttons' ids
		// must match their positions in arrayBindBankCardList.
		QuickPayPanel.setSelectedIndex(payPage, i);
		QuickPayPanel.formatCardText(payPage, (UPay_BankCard) QuickPayPanel.getBankCardHost(payPage).arrayBindBankCardList.get(QuickPayPanel.getSelectedIndex(payPage)));
	}
}
