/*
 * Screen that sets a new password for the login name passed in the launching intent under
 * "loginName". Submitting checks the two entries with FormValidator, then runs
 * ResetPwdNotLoginProtocol through doAsync. The result arrives in onPostExecute, where code 200
 * opens the login screen, fires the optional reset callback and closes this screen, while any
 * other code only shows the message.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.ResetPwdNotLoginProtocol;

public class ResetPwdActivity extends BaseActivity implements
		OnClickListener {
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button submitButton;

	private FormValidator checker;
	private CPInfo cpInfo;

	private String loginName;

	private RelativeLayout confirmPwdLayout;

	public String getActionTitle() {
		return getString("anzhi_reset_pwd");
	}

	public View createView() {
		checker = new FormValidator(this);
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		View localView = View.inflate(this, getLayoutId("anzhi_reset_pwd"),
				null);
		newPwdEdit = findViewByName(localView, "newPwd_et");
		confirmPwdEdit = findViewByName(localView, "confirmPwd_et");
		confirmPwdEdit.addTextChangedListener(mWatcher);
		confirmPwdLayout = findViewByName(localView, "confirm_pwd_layout");
		submitButton = findViewByName(localView, "submit");
		submitButton.setOnClickListener(this);

		return localView;
	}

	protected void onCreate(Bundle paramBundle) {
		// Read before super.onCreate so the name is already set for anything the base class runs
		// during creation.
		loginName = getIntent().getStringExtra("loginName");
		super.onCreate(paramBundle);
	}

	public void onHandlerMessage(Message paramMessage) {
	}

	/**
	 * Only the submit button has this listener; a failed check starts no request.
	 */
	public void onClick(View view) {
		String newPwd = newPwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		if (checker.checkPasswordConfirm(newPwd, confirmPwd)) {
			setProtocol(new ResetPwdNotLoginProtocol(this, cpInfo, newPwd,
					loginName));
			doAsync(this);
		}

	}

	@Override
	protected void changeButtonStatusByInput(int id, CharSequence s) {
		// Only the confirm field drives the submit button's state, through changeButtonStatus with
		// the value 6.
		if (confirmPwdEdit.getId() == id) {
			changeButtonStatus(submitButton, s, 6);
		}
	}

	@Override
	protected void onPostExecute(int code, String msg, Object obj) {
		switch (code) {
		case 200:
			showToast(msg, Toast.LENGTH_SHORT);
			
			Intent gotoLogin = new Intent(this,LoginActivity.class); 
			startActivity(gotoLogin);
			// The callback is optional; a null one is skipped.
			if(AnzhiUserCenter.getInstance().getResetPwdCallback()!=null)
			{
				AnzhiUserCenter.getInstance().getResetPwdCallback().onAction();
			}
			finish();
			break;
		default:
			showToast(msg, Toast.LENGTH_SHORT);
		}
	}
}
