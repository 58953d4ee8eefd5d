/*
 * Shows the outcome of adding a bank card, reading everything from the shared mUPay_User object
 * rather than from the launching intent. When isBindCardSuccess is set, the failure panel is
 * hidden and the card type, a masked card number and a masked phone number are filled in.
 * Otherwise the success panel is hidden and cardError is shown as the reason. The system back path
 * returns to BankCardMainActivity and closes this screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class AddCardResultActivity extends BaseActivity {

	private RelativeLayout successLayout = null;
	private RelativeLayout failureLayout = null;
	private RelativeLayout bankNameLayout = null;
	private TextView cardTypeText = null;
	private TextView cardNumText = null;
	private TextView phoneText = null;
	private TextView failureReasonText = null;
	private Button backButton = null;
	private Button bindCardButton = null;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout",
				"upomp_tbow_bankcard_add_card_result"));

		this.successLayout = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"layout_add_success"));
		this.failureLayout = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"rl_add_card_failure"));
		this.bankNameLayout = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"layout_bank_name"));
		this.cardTypeText = (TextView) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"tv_real_card_type"));
		this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_real_bank_name"));
		this.cardNumText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_real_card_num"));
		this.phoneText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_real_phone_num"));
		this.failureReasonText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_failure_reason"));
		this.backButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_back_card_list"));
		this.bindCardButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_binding_card"));

		// The bank name row is hidden in both outcomes.
		this.bankNameLayout.setVisibility(View.GONE);

		this.backButton.setOnClickListener(new AddCardBackClickListener(this));
		this.bindCardButton.setOnClickListener(new BindCardClickListener(this));

		// mUPay_User must already hold the bind result; on success, pan and bindcardMobileNum must
		// be non-null.
		if (mUPay_User.isBindCardSuccess) {
			this.failureLayout.setVisibility(View.GONE);
			String panType = mUPay_User.panTypeName;
			this.cardTypeText.setText(panType);

			// Keeps the first and last four characters, so "1234567890123456" becomes
			// "1234****3456". A pan shorter than four characters makes String.valueOf throw.
			int cardLength = mUPay_User.pan.length;
			String panFirst4 = String.valueOf(mUPay_User.pan, 0, 4);
			String panMiddle4 = String.valueOf(mUPay_User.pan, cardLength - 4,
					4);
			String panExhibition = panFirst4 + "****" + panMiddle4;
			this.cardNumText.setText(panExhibition);

			String phoneStr = mUPay_User.bindcardMobileNum;
			char[] cPhone = phoneStr.toCharArray();
			// Overwrites indices 3 to 6 in place, so "12345678901" becomes "123****8901". The
			// number needs at least seven characters, or the array write throws.
			for (int i = 3; i < 3 + 4; i++) {
				cPhone[i] = '*';
			}
			String phoneExhibition = new String(cPhone);
			this.phoneText.setText(phoneExhibition);
		} else {
			this.failureReasonText.setText(mUPay_User.cardError);
			this.successLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(10));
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
		// Returns to the card list and finishes this screen so it is not left on the back stack.
		Intent intent = new Intent(AddCardResultActivity.this,
				BankCardMainActivity.class);// 跳转到BankCardMainActivity
		startActivity(intent);
		finish();
	}

}
