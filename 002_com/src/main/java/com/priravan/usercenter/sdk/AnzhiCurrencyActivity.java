/*
 * Serves as the currency hub, where three rows open the top-up page, the charge history page or a
 * purchase-password screen. Password state lives in payPwdSet, which starts at 0 (not set) and is
 * refreshed from the result of request 100 sent back by the password screens. refreshPwdStatus
 * turns that value into the row's label and colour. An optional "key" extra on the starting intent
 * decides how the back action reports.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.CPInfo;

public class AnzhiCurrencyActivity extends BaseActivity implements
		OnClickListener {

	private View rootView;
	private RelativeLayout chargeLayout;
	private RelativeLayout chargeLogLayout;
	private RelativeLayout chargePwdLayout;
	private TextView switchText;
	CPInfo cpInfo;
	private String pendingKey;
	int payPwdSet;

	@Override
	public String getActionTitle() {
		return getString("title_currency");
	}

	@SuppressLint("NewApi")
	@Override
	public View createView() {
        cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		rootView = View.inflate(this, getLayoutId("anzhi_charge_main"), null);
		chargeLayout = (RelativeLayout) findViewByName(rootView,
				"anzhi_chongzhi_layout");
		chargeLayout.setOnClickListener(this);
		chargeLogLayout = (RelativeLayout) findViewByName(rootView,
				"chongzhi_log_layout");
		chargeLogLayout.setOnClickListener(this);
		chargePwdLayout = (RelativeLayout) findViewByName(rootView,
				"setting_charge_pwd_layout");
		chargePwdLayout.setOnClickListener(this);
		switchText = (TextView) findViewByName(rootView, "iv_switch");
		new CurrencyPwdStatusTask(this).execute();
		Intent intent = this.getIntent();
		// Only a non-null "key" extra is stored; "change" is the only value usebackCall checks
		// for.
		if(intent.getStringExtra("key") != null){
			pendingKey = intent.getStringExtra("key");
		}

		return rootView;
	}

	final void refreshPwdStatus() {
		// Any non-zero value counts as set.
		if (payPwdSet == 0) {
			switchText.setText(getString("no_has_setted"));
			switchText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		} else {
			switchText.setText(getString("has_setted"));
			switchText.setTextColor(Color.rgb(0xef, 0xa7, 0x33));
		}
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}
	
	
	

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (v == chargeLayout) {//充元宝 
			intent = new Intent(this,
					CurrencyChargeWebViewActivity.class);
			// The top-up page is kept out of the recent-tasks list.
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		} else if(v== chargeLogLayout){//查看充值记录
			intent = new Intent(this, ChargeHistoryWebViewActivity.class);
		}else if(v== chargePwdLayout){  //设置购买密码
			intent = new Intent();
			// With no password the setting screen opens, otherwise the clearing screen. Both run
			// for result so onActivityResult can update the label, which is why this branch
			// returns instead of reaching the plain startActivity below.
			if (payPwdSet == 0) {
				intent.setClass(this, PwdSettingActivity.class);
			} else {
				intent.setClass(this, PwdSettingClearActivity.class);
			}
			// 加入回调
			startActivityForResult(intent, 100);
			return;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	

	@Override
	public void usebackCall() {
		// When the screen was opened with key "change", back reports through backCall with
		// "AnzhiCurrent"; any other entry uses the base behaviour.
		if("change".equals(pendingKey)){
			backCall(true, "AnzhiCurrent");
		}
		else super.usebackCall();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data leaves the status unchanged. A data intent that lacks "ispaypwd"
		// resets the value to 0, which is shown as not set.
		if (requestCode == 100 && data != null) {
			payPwdSet = data.getIntExtra("ispaypwd", 0); 
			refreshPwdStatus();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
