/*
 * A login form that trims the user name and password, warns with a toast when either is empty, and
 * otherwise passes both to the inherited startLogin.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class UcenterOfficialLoginActivity extends BaseOfficialLoginActivity implements View.OnClickListener {

	private EditText userEdit, pwdEdit;
	private Button loginButton;

	@Override
	public String getActionTitle() {
		return getString("title_official_login");
	}

	@Override
	public View createView() {
		View rootView = View.inflate(this, getLayoutId("anzhi_official_login"), null);
		userEdit = (EditText) findViewByName(rootView, "edit_user");
		pwdEdit = (EditText) findViewByName(rootView, "edit_pwd");
		loginButton = (Button) findViewByName(rootView, "btn_login");
		loginButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == loginButton.getId()) {
			//点击登录
			final String usr = userEdit.getText().toString().trim();
			final String pwd = pwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(usr) || TextUtils.isEmpty(pwd)) {
				showToast(getString("user_pwd_null"), Toast.LENGTH_SHORT);
				return;
			}
			startLogin(usr, pwd);
		}
	}

}
