/*
 * Runs the change-password form. Submit passes the old, new and confirm fields to FormValidator.
 * It hands a ModifyPasswordProtocol to the base class's doAsync, and the result arrives in
 * onPostExecute instead of onHandlerMessage. The submit button's state follows only the confirm
 * field.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.ModifyPasswordProtocol;

public class ModifyPwdActivity extends BaseActivity implements OnClickListener {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button submitButton;
	private CPInfo cpInfo;
	private View contentView;
	private FormValidator validator;
	private AnzhiUserCenter userCenter;

	public void onClick(View v) {
		String oldPwd = oldPasswordEdit.getText().toString().trim();
		String newPwd = newPasswordEdit.getText().toString().trim();
		String confirmPwd = confirmPasswordEdit.getText().toString().trim();
		// The protocol takes the new password before the old one.
		if (validator.checkRegisterPassword(oldPwd, newPwd, confirmPwd)) {
			ModifyPasswordProtocol protocol = new ModifyPasswordProtocol(this,
					cpInfo, newPwd, oldPwd);
			setProtocol(protocol);
			doAsync(this);
		}

	}

	@Override
	public View createView() {
		userCenter = AnzhiUserCenter.getInstance();
		cpInfo = userCenter.getCPInfo();
		validator = new FormValidator(this);
		contentView = View.inflate(this, getLayoutId("anzhi_pwd_modify"), null);
		oldPasswordEdit = (EditText) findViewByName(contentView, "oldPwd_et");

		newPasswordEdit = (EditText) findViewByName(contentView, "newPwd_et");

		confirmPasswordEdit = (EditText) findViewByName(contentView,
				"confirmPwd_et");
		// Only the confirm field is watched, so typing in the other fields does not change the
		// submit button.
		confirmPasswordEdit.addTextChangedListener(mWatcher);
		submitButton = (Button) findViewByName(contentView, "submit");
		submitButton.setOnClickListener(this);
		return contentView;
	}

	@Override
	public String getActionTitle() {
		return getString("anzhi_modifyPwd");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	@Override
	protected void changeButtonStatusByInput(int vid, CharSequence s) {
		if (vid == confirmPasswordEdit.getId()) {
			// The button state comes from changeButtonStatus with the confirm text and 6.
			changeButtonStatus(submitButton, s, 6);
		}
	}

	@Override
	protected void onPostExecute(int status, String message, Object data) {
		switch (status) {
		case 200:
			showToast(message, Toast.LENGTH_SHORT);
			// On status 200 the server message is shown, then the user center's logout runs.
			AnzhiUserCenter.getInstance().logout(this);
			break;
		default:
			// For other statuses a toast appears only when the server sent a message.
			if (message != null) {
				showToast(message, Toast.LENGTH_SHORT);
			}
			break;
		}

	}
}
