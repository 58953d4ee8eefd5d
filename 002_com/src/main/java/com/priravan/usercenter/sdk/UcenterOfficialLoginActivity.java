/*
 * Login form for an official account that remembers the last entered name and password in the
 * "game_account" preferences. The fields are refilled from those values on creation and
 * overwritten on every login tap. The values are then passed to startLogin when both are
 * non-empty, and going back opens LoginActivity and closes this screen.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 官方登录页面
 * 
 */
public class UcenterOfficialLoginActivity extends BaseOfficialLoginActivity implements
		OnClickListener {
	private EditText userEdit;
	private EditText pwdEdit;

	private Button loginButton;
	private SharedPreferences prefs;

	private String savedName;

	private String savedPwd;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userEdit and pwdEdit are only assigned in createView, so that must have run by the time
		// super.onCreate returns; missing keys fill the fields with empty strings.
		prefs = getSharedPreferences("game_account", Context.MODE_PRIVATE);
		savedName = prefs.getString("name", "");
		savedPwd = prefs.getString("psw", "");
		userEdit.setText(savedName);
		pwdEdit.setText(savedPwd);
	}

	@Override
	public String getActionTitle() {
		return getString("title_official_login");
	}

	@Override
	public View createView() {
		View view = View.inflate(this, getLayoutId("anzhi_official_login"),
				null);
		
		
		userEdit = findViewByName(view, "edit_user");
		pwdEdit = findViewByName(view, "edit_pwd");
		loginButton = findViewByName(view, "btn_login");
		loginButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == loginButton.getId()) {
			String userName = userEdit.getText().toString().trim();
			String pwdString = pwdEdit.getText().toString().trim();
			
			// The trimmed values are saved before the empty check, so an empty entry also replaces
			// the stored ones.
			prefs.edit().putString("name", userName).commit();
			prefs.edit().putString("psw", pwdString).commit(); 
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwdString)) {
				showToast(this.getString("user_pwd_null"), Toast.LENGTH_SHORT);
				return;
			}

			this.startLogin(userName, pwdString);
		}
	}
	
	public void onNaviBack()
	{

		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
	}
}
