/*
 * Shows the outcome of a card binding attempt, using the fields BankCardAddActivity left on the
 * shared mUPay_User record. onCreate binds the views, hides the bank name row and wires the two
 * buttons. It then shows either the success panel, with card type, masked card number and masked
 * phone, or the failure panel, with the stored error description. Back returns to the card list.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class BankCardAddResultActivity extends BaseTabActivity {

	private RelativeLayout layoutAddSuccess;
	private RelativeLayout layoutAddFailure;
	private TextView cardTypeText;
	private TextView cardNumText;
	private TextView phoneNumText;
	private TextView failureReasonText;
	private Button backCardListButton;
	private Button bindCardButton;
	
	private RelativeLayout layoutBankName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_add_card_result"));
		layoutAddSuccess = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_add_success"));
		layoutAddFailure = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_add_card_failure"));
		layoutBankName = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_bank_name"));
		cardTypeText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_type"));
		findViewById(MyBaseActivity.getResourceId("id", "tv_real_bank_name"));
		cardNumText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_num"));
		phoneNumText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_phone_num"));
		failureReasonText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_failure_reason"));
		backCardListButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back_card_list"));
		bindCardButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_binding_card"));
		
		// 隐藏银行名称所在行
		layoutBankName.setVisibility(View.GONE);
		
		backCardListButton.setOnClickListener(new OpenCmAndFinishClickListener(this));
		bindCardButton.setOnClickListener(new OpenCaAndFinishClickListener(this));
		
		if(mUPay_User.isBindCardSuccess){
			layoutAddFailure.setVisibility(View.GONE);
			
			cardTypeText.setText(mUPay_User.panTypeName);
			
			String cardNumString = "";
			// Puts the first four and last four characters around a fixed ****, so
			// 1234567890123456 becomes 1234****3456. The card number needs at least four
			// characters.
			int cardNumLength = mUPay_User.pan.length;
			cardNumString = String.valueOf(mUPay_User.pan, 0, 4);
			cardNumString = cardNumString + "****";
			cardNumString = cardNumString + String.valueOf(mUPay_User.pan, cardNumLength - 4, 4);
			cardNumText.setText(cardNumString);
			
			// Characters 3 to 6 are masked here, four rather than the five on the input screen, so
			// 12345678901 shows as 123****8901.
			String phoneNum = mUPay_User.bindcardMobileNum;
			char[] TEMP = phoneNum.toCharArray();
			for (int i = 3; i < 3 + 4; i++) {
				TEMP[i] = '*';
			}
			phoneNum  = new String(TEMP);
			phoneNumText.setText(phoneNum);
			
		}else{
			// Only one of the two panels stays visible, chosen by isBindCardSuccess.
			failureReasonText.setText(mUPay_User.cardError);
			layoutAddSuccess.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onResume(){
		super.onResume();
		
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(10));
	}
	
	@Override
	public void onMyBackPressed() {
		Intent intent = new Intent(BankCardAddResultActivity.this,BankCardListActivity.class);
		startActivity(intent);
		this.finish();
	}
	
	public void tab1Button() {
		
	}

	public void tab2Button() {
		
	}

	public void tab3Button() {
		
	}
	

}
