/*
 * Shows the user's bound phone and email in masked form, with a button to bind or unbind each.
 * createView inflates the layout and wires both buttons. onResume fills the fields and button
 * states from the UserInfo captured in createView. onClick opens the bind or unbind screen by the
 * same rules. A contact equal to the login name cannot be unbound: its button is disabled and a
 * click on it only shows a toast.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

public class AccountSafeActivity extends BaseActivity implements
		View.OnClickListener {
	private View rootView;
	private EditText telEditText;
	private EditText emailEditText;
	private Button bindTelButton;
	private Button bindEmailButton;
	private UserInfo userInfo;

	@Override
	public String getActionTitle() {
		return getString("title_safe");
	}

	@Override
	public View createView() {
		// Fetched once here; onResume and onClick read this reference rather than asking the
		// singleton again.
		this.userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		this.rootView = View.inflate(this,
				getLayoutId("anzhi_account_safe"), null);

		this.telEditText = ((EditText) findViewByName(this.rootView, "tel_et"));
		this.emailEditText = ((EditText) findViewByName(this.rootView,
				"emailet_et"));

		this.bindTelButton = ((Button) findViewByName(this.rootView,
				"bindtel_button"));
		this.bindTelButton.setOnClickListener(this);

		this.bindEmailButton = ((Button) findViewByName(this.rootView,
				"bind_email_button"));
		this.bindEmailButton.setOnClickListener(this);

		return this.rootView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no user info, the fields and buttons keep their layout defaults.
		if (this.userInfo == null) {
			return;
		}
		Logger.error("AccountSafeActivity", "user:" + this.userInfo.tel + "," + this.userInfo.email);
		// 手机
		if (TextUtils.isEmpty(this.userInfo.tel)) {
			this.telEditText.setText(null);
			this.bindTelButton.setText(getString("bind_txt"));
			this.bindTelButton
					.setBackgroundResource(getDrawableId("anzhi_button_bg_gray"));
		} else {
			StringBuilder telText = new StringBuilder();
			// Keeps the first three and last three digits. For example, 13812345678 becomes
			// 138*****678.
			telText.append(this.userInfo.tel.substring(0, 3));
			telText.append("*****");
			telText.append(this.userInfo.tel.substring(this.userInfo.tel.length() - 3));
			this.telEditText.setText(telText.toString());
			this.bindTelButton.setText(getString("unbind_txt"));
			// The number the user logs in with cannot be unbound, so its button is greyed out and
			// disabled.
			if (isCurrentAccount(this.userInfo.tel)) {
				this.bindTelButton
						.setBackgroundResource(getDrawableId("anzhi_button_disable"));
				this.bindTelButton.setEnabled(false);
				Logger.error("AccountSafeActivity", "mBindTelBtn setEnabled");
			} else {// 其他账号
				this.bindTelButton
						.setBackgroundResource(getDrawableId("anzhi_button_bg_gray"));
				this.bindTelButton.setEnabled(true);
			}
		}

		// 邮箱
		if (TextUtils.isEmpty(this.userInfo.email)) {
			this.emailEditText.setText(null);
			this.bindEmailButton.setText(getString("bind_txt"));
			this.bindEmailButton
					.setBackgroundResource(getDrawableId("anzhi_button_bg_gray"));
		} else {
			StringBuilder emailText = new StringBuilder();
			emailText.append(this.userInfo.email.substring(0, Math.min(3, this.userInfo.email.indexOf("@"))));
			emailText.append("****");
			emailText.append(this.userInfo.email.substring(this.userInfo.email
					.indexOf("@")));
			this.emailEditText.setText(emailText.toString());
			this.bindEmailButton.setText(getString("unbind_txt"));
			// The same rule as for the phone: an email used as the login name cannot be unbound.
			if (isCurrentAccount(this.userInfo.email)) {
				this.bindEmailButton
						.setBackgroundResource(getDrawableId("anzhi_button_disable"));
				this.bindEmailButton.setEnabled(false);
		} else {
				this.bindEmailButton
						.setBackgroundResource(getDrawableId("anzhi_button_bg_gray"));
		this.bindEmailButton.setEnabled(true);
	}
		}

	}

	/**
	 * @param account 邮箱/手机号
	 */
	private boolean isCurrentAccount(String account) {
		Logger.error("AccountSafeActivity", "isLoginAccoumt:"+AnzhiUserCenter.getInstance().getUserInfo().getLoginName());
		// Uses an exact, case-sensitive equals against the login name of the singleton's current
		// UserInfo, which is fetched fresh on each call.
		if(account.equals(AnzhiUserCenter.getInstance().getUserInfo().getLoginName())){
			return true;
		}else{
			return false;
		}
	}
	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		if (v == this.bindTelButton) {
			if (this.userInfo == null) {
				return;
			}
			// With no phone bound, the click opens binding. A bound phone opens unbinding unless
			// it is the login account, in which case the click only shows a toast.
			if (TextUtils.isEmpty(this.userInfo.tel)) {
				startActivity(new Intent(this, BindTelActivity.class));
			} else {
				if(!isCurrentAccount(this.userInfo.tel)){
					startActivity(new Intent(this, UnbindTelActivity.class));
				}else{
					showToast(getString("cannot_unbind_msg"), Toast.LENGTH_SHORT);
				}
			}
		} else if (v == this.bindEmailButton) {
			if (this.userInfo == null) {
				return;
			}
			// Same routing as the phone button, using the email field.
			if (TextUtils.isEmpty(this.userInfo.email)) {
				startActivity(new Intent(this,BindEmailActivity.class));
			} else {
				if(!isCurrentAccount(this.userInfo.email)){
					startActivity(new Intent(this, UnbindEmailActivity.class));
				}else{
					showToast(getString("cannot_unbind_msg"), Toast.LENGTH_SHORT);
				}
			}
		}
	}

}
