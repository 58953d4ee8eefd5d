/*
 * Asks for the card password and runs a balance inquiry for the card held in mUPay_User, then
 * moves to BankCardBalanceResultActivity. The password arrives through the static PasswordHolder,
 * which onResume copies and wipes. The static isGetBanlance flag is reset in onCreate and set only
 * when the inquiry succeeds. The result screen reads that flag to pick its panel, and
 * mUPay_User.cardError carries the server's description either way.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_7_5_Inquires_Balance;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class BankCardBalanceActivity extends BaseTabActivity{

	private Button cardPassButton;
	private TextView balanceText;
	private Button checkBalanceButton;
	private Button backButton;
	
	char[] cardPassChars = null;
	
	UPay_7_5_Inquires_Balance balanceRequest;
	
	public static boolean isGetBanlance = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_check_balance"));
		
		cardPassButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass"));
		balanceText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_num"));
		checkBalanceButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_check_balance"));
		backButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "rl_btn_back"));
		
		// This text view shows the card number masked as first four characters, ****, last four
		// characters; the card number needs at least four characters.
		char[] pan = mUPay_User.pan;
		String cardNumString = "";
		int cardNumLength = pan.length;
		cardNumString = String.valueOf(pan, 0, 4);
		cardNumString = cardNumString + "****";
		cardNumString = cardNumString + String.valueOf(pan, cardNumLength - 4, 4);
		balanceText.setText(cardNumString);
		
		cardPassButton.setOnClickListener(new OpenPasswordKeyboardListener(this));
		checkBalanceButton.setOnClickListener(new BalanceInquiryClickListener(this));
		backButton.setOnClickListener(new NavigateClickListener(this));
		
		isGetBanlance = false;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
		
		// There is no passwordState check here, because the card password is the only secret this
		// screen takes.
		if(PasswordHolder.isChangePasswordOk){
			cardPassChars = new char[PasswordHolder.passwordCharLength];
			PasswordHolder.isChangePasswordOk = false;
			
			String cardPassString = "";
			for (int i = 0; i < cardPassChars.length; i++) {
				cardPassChars[i] = PasswordHolder.passwordChar[i];
				cardPassString += "*";
			}
			cardPassButton.setText(cardPassString);
		}
		for (int i = 0; i < PasswordHolder.passwordChar.length; i++) {
			PasswordHolder.passwordChar[i] = '9';
		}
		PasswordHolder.passwordCharLength = 0;
	}
	
	@Override
	public void onMyBackPressed() {
		Intent intent = new Intent(BankCardBalanceActivity.this,BankCardInfoActivity.class);
		startActivity(intent);
		// The info screen is started before the superclass back handling runs.
		super.onMyBackPressed();
	}
	
	protected void netConnectFinish() {
		if (timeoutExitDialog())
			return;
		// Both outcomes open the result screen, which also finishes this one. Only success sets
		// isGetBanlance.
		if (balanceRequest != null) {
			mUPay_User.cardError = balanceRequest.getRespDesc();
			if (balanceRequest.getIsRequestOk()) {
				isGetBanlance = true;
				openBalanceResult();
				balanceRequest = null;
			}else{
				openBalanceResult();
			}
			netConnectProgressCancel();
		}
	}
	
	private void openBalanceResult(){
		Intent intent = new Intent(BankCardBalanceActivity.this,BankCardBalanceResultActivity.class);
		startActivity(intent);
		this.finish();
	}
	
	@Override
	public void tab1Button() {
		
	}

	@Override
	public void tab2Button() {
		
	}

	@Override
	public void tab3Button() {
		
	}

}
