/*
 * Menu screen for currency: charging, charge history, consumption history and payment-password
 * setup. createView wires the four rows and starts PwdStatusTask. payPwdSet drives both the label
 * drawn by refreshPwdState and which password screen the password row opens. Returning from that
 * screen with request code 100 updates payPwdSet from the result and redraws the label.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.CPInfo;

public class AnzhiCurrencyActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 0 means no payment password is set, and any other value means one is; it starts at 0.
	 */
	int payPwdSet;
	CPInfo cpInfo;
	private View rootView;
	private TextView switchText;
	private RelativeLayout chargeLayout;
	private RelativeLayout chargeLogLayout;
	private RelativeLayout consumeLogLayout;
	private RelativeLayout chargePwdLayout;
	private CurrencyHelper currencyHelper;

	@Override
	public String getActionTitle() {
		return getString("title_currency");
	}

	@Override
	public View createView() {
		this.currencyHelper = new CurrencyHelper(this);
		this.cpInfo = AnzhiUserCenter.getInstance().getCPInfo();

		this.rootView = View.inflate(this, getLayoutId("anzhi_charge_main"),
				null);

		this.chargeLayout = ((RelativeLayout) findViewByName(this.rootView,
				"anzhi_chongzhi_layout"));
		this.chargeLayout.setOnClickListener(this);

		this.chargeLogLayout = ((RelativeLayout) findViewByName(this.rootView,
				"chongzhi_log_layout"));
		this.chargeLogLayout.setOnClickListener(this);

		this.consumeLogLayout = ((RelativeLayout) findViewByName(this.rootView,
				"xiaofei_log_layout"));
		this.consumeLogLayout.setOnClickListener(this);

		this.chargePwdLayout = ((RelativeLayout) findViewByName(this.rootView,
				"setting_charge_pwd_layout"));
		this.chargePwdLayout.setOnClickListener(this);

		this.switchText = ((TextView) findViewByName(this.rootView,
				"iv_switch"));

		// Started with the screen; until anything changes payPwdSet, the value stays 0 and is
		// treated as not set.
		new PwdStatusTask(this).execute(new Void[0]);

		return this.rootView;
	}

	final void refreshPwdState() {
		// Grey text shows not set, and orange text shows set.
		if (this.payPwdSet == 0) {
			this.switchText.setText(getString("no_has_setted"));
			this.switchText.setTextColor(Color.rgb(102, 102, 102));
		} else {
			this.switchText.setText(getString("has_setted"));
			this.switchText.setTextColor(Color.rgb(239, 167, 51));
		}
	}

	public void onHandlerMessage(Message msg) {
	}

	public void onClick(View v) {
		Intent localIntent = null;
		if (v == this.chargeLayout) {
			startActivity(new Intent(this,
					CurrencyChargeWebViewActivity.class));
		} else if (v == this.chargeLogLayout) {
			startActivity(new Intent(this,
					ChargeHistoryWebViewActivity.class));
		} else if (v == this.consumeLogLayout) {
			startActivity(new Intent(this,
					ConsumHistoryWebViewActivity.class));
		} else if (v == this.chargePwdLayout) {
			localIntent = new Intent();
			// When no password is set, the row opens the setup screen; otherwise it opens
			// PwdSettingClearActivity. Either result returns under request code 100, which
			// onActivityResult checks.
			if (this.payPwdSet == 0) {
				localIntent.setClass(this, PwdSettingActivity.class);
			} else {
				localIntent
						.setClass(this, PwdSettingClearActivity.class);
			}
			startActivityForResult(localIntent, 100);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data, such as when the screen closes without a result, keeps the old state. A
		// missing ispaypwd extra reads as 0, meaning not set. resultCode is not checked.
		if ((requestCode == 100) && (data != null)) {
			this.payPwdSet = data.getIntExtra("ispaypwd", 0);
			refreshPwdState();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
