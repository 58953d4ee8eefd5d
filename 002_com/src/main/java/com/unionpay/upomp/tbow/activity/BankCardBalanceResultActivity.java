/*
 * Shows the result of a balance inquiry: either the balance panel or the failure panel, chosen by
 * the static BankCardBalanceActivity.isGetBanlance flag. Both texts are filled from
 * mUPay_User.balance and mUPay_User.cardError whatever the outcome, and only the chosen panel is
 * visible. Back reopens the inquiry screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class BankCardBalanceResultActivity extends BaseTabActivity{

	private RelativeLayout successLayout;
	private RelativeLayout failureLayout;
	private TextView balanceText;
	private TextView failureReasonText;
	private Button backButton;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_balance_result"));
		successLayout = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_check_success"));
		failureLayout = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_check_failure"));
		backButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back"));
		balanceText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_user_balance"));
		failureReasonText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_check_failure_reason"));
		
		backButton.setOnClickListener(new FinishAndStartListener(this));
				
		// The two visibility values are always opposite, so exactly one panel is shown.
		int successVisible = BankCardBalanceActivity.isGetBanlance ? View.VISIBLE : View.GONE;
		int failureVisible = BankCardBalanceActivity.isGetBanlance ? View.GONE : View.VISIBLE;
		successLayout.setVisibility(successVisible);
		failureLayout.setVisibility(failureVisible);
		
		balanceText.setText("您的银行卡余额是"+mUPay_User.balance+"元");
		failureReasonText.setText("失败原因:"+mUPay_User.cardError);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
	}
	
	@Override
	public void onMyBackPressed() {
		Intent intent = new Intent(BankCardBalanceResultActivity.this,BankCardBalanceActivity.class);
		startActivity(intent);
		super.onMyBackPressed();
	}

	public void tab1Button() {
		
	}

	public void tab2Button() {
		
	}

	public void tab3Button() {
		
	}
}
