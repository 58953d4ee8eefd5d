/*
 * Notice screen that FindPwdActivity opens when the phone-bind check returns 201. It puts the
 * login_name extra into a formatted message and ignores handler messages.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 通过手机号找回账户时，该手机号未绑定时，显示的界面
 * 
 */
public class FindAccountFailActivity extends BaseActivity {
	private TextView failText;

	@Override
	public String getActionTitle() {
		return getString("anzhi_title_not_bind_account");
	}

	@Override
	public View createView() {
		String loginName = getIntent().getStringExtra("login_name");
		View root = View.inflate(this, getLayoutId("anzhi_find_account_fail"),
				null);
		failText = (TextView) findViewByName(root, "tv_account_find_fail");
		// If the extra is missing, getStringExtra yields null, and that null is passed as is into
		// the string format.
		failText.setText(getString("anzhi_findAccount_fail", loginName));
		return root;
	}

	@Override
	public void onHandlerMessage(Message msg) {
		
	}
}
