/*
 * Shows the signed-in user's phone number and email in masked form and lets the user bind or
 * unbind each one. The UserInfo is fetched once in createView. onResume redraws both rows from its
 * fields each time the screen comes back, including on return from a bind or unbind screen. A
 * contact that equals the login name cannot be unbound: its button is greyed and disabled, and
 * onClick answers a press on it with a toast instead of opening the unbind screen.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

/**
 * 账号安全设置页（绑定邮箱/手机号页）
 */
public class AccountSafeActivity extends BaseActivity implements OnClickListener {

	private View rootView;
	private EditText telEditText;
	private EditText emailEditText;
	private Button bindTelButton;
	private Button bindEmailButton;
	private UserInfo userInfo;
	
	public static int bindState = 0;

	@Override
	public String getActionTitle() {
		return getString("title_safe");
	}

	@Override
	public View createView() {
		// The user record is captured here once. onResume and onClick read this same reference,
		// and both skip all work when it is null.
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		rootView = View.inflate(this, getLayoutId("anzhi_account_safe"), null);
		telEditText = (EditText) findViewByName(rootView, "tel_et");
		emailEditText = (EditText) findViewByName(rootView, "emailet_et");
		bindTelButton = (Button) findViewByName(rootView, "bindtel_button");
		bindTelButton.setOnClickListener(this);
		bindEmailButton = (Button) findViewByName(rootView, "bind_email_button");
		bindEmailButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(userInfo == null){
			return;
		}
		Logger.error("AccountSafeActivity", "user:"+userInfo.tel + "," + userInfo.email);
		if (TextUtils.isEmpty(userInfo.tel)) {
			telEditText.setText(null);
			bindTelButton.setText(getString("bind_txt"));
			bindTelButton.setBackgroundResource(getDrawableId("anzhi_button_bg_orange"));
		} else {//号码中间部分用*隐藏
			 // Keeps the first three and last three digits, e.g. 13812345678 becomes 138*****678.
			 String tel = userInfo.tel.substring(0, 3).concat("*****")
				.concat(userInfo.tel.substring(userInfo.tel.length() - 3));
			 telEditText.setText(tel); //替换手机号中的字符
			bindTelButton.setText(getString("unbind_txt"));
			// The number used to log in cannot be unbound, so its button is shown disabled rather
			// than as an unbind action.
			if (isLoginAccount(userInfo.tel)) {
				bindTelButton.setBackgroundResource(getDrawableId("anzhi_button_disable"));
				bindTelButton.setEnabled(false);
				Logger.error("AccountSafeActivity", "mBindTelBtn setEnabled");
			} else {
				bindTelButton.setBackgroundResource(getDrawableId("anzhi_button_bg_gray"));
				bindTelButton.setEnabled(true);
			}
		}
		if (TextUtils.isEmpty(userInfo.email)) {
			emailEditText.setText(null);
			bindEmailButton.setText(getString("bind_txt"));
			bindEmailButton.setBackgroundResource(getDrawableId("anzhi_button_bg_orange"));
		} else {

			String emailstr2 = userInfo.email.substring(0, Math.min(3, userInfo.email.indexOf("@")));
			String emailstr3 = userInfo.email.substring(userInfo.email
					.indexOf("@"));
			String emailstr4 = emailstr2.concat("****").concat(emailstr3);
			emailEditText.setText(emailstr4);
			bindEmailButton.setText(getString("unbind_txt"));
			if (isLoginAccount(userInfo.email)) {
				bindEmailButton.setBackgroundResource(getDrawableId("anzhi_button_disable"));
				bindEmailButton.setEnabled(false);
			} else {
				bindEmailButton.setBackgroundResource(getDrawableId("anzhi_button_bg_gray"));
				bindEmailButton.setEnabled(true);
			}
		}

	}

	/**
	 * Compares the given contact with the current login name. The login name is read from the user
	 * center on every call, not from the cached userInfo.
	 */
	private boolean isLoginAccount(String useraccount) {
		Logger.error("AccountSafeActivity", "isLoginAccoumt:"+AnzhiUserCenter.getInstance().getUserInfo().getLoginName());
		if (useraccount.equals(AnzhiUserCenter.getInstance().getUserInfo().getLoginName()))
			return true;
		return false;
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// An empty phone opens the bind screen; any other number opens the unbind screen unless it
		// is the login account, which only gets a toast. The email branch below follows the same
		// rule.
		if (v == bindTelButton) {
			if(userInfo == null){
				return;
			}
			if (TextUtils.isEmpty(userInfo.tel)) {
				intent = new Intent(this, BindTelActivity.class);
			} else {
				if (!isLoginAccount(userInfo.tel)) {
					intent = new Intent(this, UnbindTelActivity.class);
				} else {
					showToast(getString("cannot_unbind_msg"),
							Toast.LENGTH_SHORT);

					return;
				}
			}
		} else if (v == bindEmailButton) {
			if(userInfo == null){
				return;
			}
			if (TextUtils.isEmpty(userInfo.email)) {
				intent = new Intent(this, BindEmailActivity.class);
			} else {
				if (!isLoginAccount(userInfo.email)) {
					intent = new Intent(this, UnbindEmailActivity.class);
				} else {
					showToast(getString("cannot_unbind_msg"),
							Toast.LENGTH_SHORT);
					return;
				}
			}
		}
		// intent stays null when the click came from neither button, so nothing is started.
		if (intent != null) {
			startActivity(intent);
		}
	}

}
