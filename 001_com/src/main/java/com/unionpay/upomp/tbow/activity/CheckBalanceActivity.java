/*
 * Collects the card password and runs a balance inquiry for the card whose pan is in mUPay_User.
 * The password comes back from PasswordInputActivity through that class's static buffer, which
 * onResume copies and then overwrites. When the inquiry finishes, the reply description goes into
 * mUPay_User.cardError and the static isGetBanlance flag records success. BalanceResultActivity
 * then opens in place of this screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_7_5_Inquires_Balance;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class CheckBalanceActivity extends BaseActivity {

	private Button passButton = null;
	private Button checkBalanceButton = null;
	private Button backButton = null;
	private TextView cardNumText = null;
	private char passwordChars[] = null;
	UPay_7_5_Inquires_Balance balanceRequest = null;
	/**
	 * Shared with BalanceResultActivity, which reads it to choose its panel. It is reset in
	 * onCreate, so each new inquiry screen starts from false.
	 */
	public static boolean isGetBanlance = false;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout",
				"upomp_tbow_bankcard_check_balance"));

		this.passButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_card_pass"));
		this.cardNumText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_real_card_num"));
		this.checkBalanceButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_check_balance"));
		this.backButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "rl_btn_back"));

		int bankCardPanLength = mUPay_User.pan.length;
		String panFirst4 = String.valueOf(mUPay_User.pan, 0, 4);
		String pan4 = String.valueOf(mUPay_User.pan, bankCardPanLength - 4, 4);
		String panExhibition = panFirst4 + "****" + pan4;
		this.cardNumText.setText(panExhibition);

		this.passButton.setOnClickListener(new CardPasswordClickListener(this));
		this.checkBalanceButton.setOnClickListener(new BalanceInquiryClickListener(
						this));
		this.backButton.setOnClickListener(new CheckBalanceBackClickListener(
				this));

		isGetBanlance = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));

		// A password is copied only after PasswordInputActivity reports a completed entry. For
		// example, a length of 6 copies six characters and shows "******" on the button.
		if (PasswordInputActivity.isChangePasswordOk) {
			this.passwordChars = new char[PasswordInputActivity.passwordCharLength];
			PasswordInputActivity.isChangePasswordOk = false;

			String strDis = "";
			for (int i = 0; i < this.passwordChars.length; i++) {
				this.passwordChars[i] = PasswordInputActivity.passwordChar[i];
				strDis = strDis + "*";
			}
			this.passButton.setText(strDis);
		}

		// Runs on every resume, after the copy above. It fills the shared buffer with '9' and
		// zeroes its length, so nothing is copied again until a new entry sets the flag.
		for (int i = 0; i < PasswordInputActivity.passwordChar.length; i++) {
			PasswordInputActivity.passwordChar[i] = '9';
		}
		PasswordInputActivity.passwordCharLength = 0;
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

	@Override
	public void onMyBackPressed() {
		Intent intent = new Intent(CheckBalanceActivity.this,
				BankCardInfoActivity.class);// 跳转到BankCardInfoActivity
		startActivity(intent);
		super.onMyBackPressed();
	}

	@Override
	protected void netConnectFinish() {
		if (timeoutExitDialog()) {
			return;
		}
		
		if (this.balanceRequest != null) {
			// Set before the branch so the result screen has a reason to show on failure.
			mUPay_User.cardError = this.balanceRequest.getRespDesc();
			if (this.balanceRequest.getIsRequestOk()) {
				isGetBanlance = true;
				goToBalanceResult();
				this.balanceRequest = null;
			} else {
				
				// Failure also moves to the result screen, but balanceRequest is not cleared in
				// this branch.
				goToBalanceResult();
			}
			netConnectProgressCancel();
		}
	}

	private void goToBalanceResult() {
		Intent intent = new Intent(CheckBalanceActivity.this,
				BalanceResultActivity.class);
		startActivity(intent);
		// finish removes this screen, so backing out of the result screen creates it afresh with
		// isGetBanlance reset.
		finish();
	}

	// Accessor used by the click listeners of this screen.
	static char[] getPasswordChars(CheckBalanceActivity activity) {
		return activity.passwordChars;
	}
}
