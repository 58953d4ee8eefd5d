/*
 * Displays the result of a balance inquiry made in CheckBalanceActivity, choosing the success or
 * failure panel from that class's static isGetBanlance flag. Both the balance text and the failure
 * reason are filled from mUPay_User each time, but only the panel picked by the flag is visible.
 * Backing out reopens CheckBalanceActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class BalanceResultActivity extends BaseActivity {

	private RelativeLayout successLayout = null;
	private RelativeLayout failureLayout = null;
	private Button backButton = null;
	private TextView balanceText = null;
	private TextView failureReasonText = null;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout",
				"upomp_tbow_bankcard_balance_result"));

		this.successLayout = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"rl_check_success"));
		this.failureLayout = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"rl_check_failure"));
		this.backButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_back"));
		this.balanceText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_user_balance"));
		this.failureReasonText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_check_failure_reason"));

		this.backButton
				.setOnClickListener(new BalanceResultBackClickListener(this));

		// isGetBanlance is set true by CheckBalanceActivity only after a successful reply, and it
		// is reset to false in that activity's onCreate. It must therefore be read here before
		// another inquiry screen is created.
		int successLayoutVisible = CheckBalanceActivity.isGetBanlance ? View.VISIBLE
				: View.GONE;
		int failureLayoutVisible = CheckBalanceActivity.isGetBanlance ? View.GONE
				: View.VISIBLE;
		this.successLayout.setVisibility(successLayoutVisible);
		this.failureLayout.setVisibility(failureLayoutVisible);

		String balanceStr = mUPay_User.balance;
		this.balanceText.setText("您的银行卡余额是" + balanceStr + "元");
		
		// cardError was copied from the reply description in CheckBalanceActivity.netConnectFinish
		// before this screen was started.
		this.failureReasonText.setText("失败原因:"+mUPay_User.cardError);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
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
		// Starts the inquiry screen first, then hands over to the base class back handling.
		Intent intent = new Intent(BalanceResultActivity.this,
				CheckBalanceActivity.class);// 跳转到CheckBalanceActivity
		startActivity(intent);
		super.onMyBackPressed();
	}
}
