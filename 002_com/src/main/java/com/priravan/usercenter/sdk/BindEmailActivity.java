/*
 * Binds an email address to the signed-in account. createView registers this activity as a
 * countdown listener on a FormValidator, shows a safety level from whether tel and email are set,
 * and loads the avatar on the shared thread pool. The code button validates the email and requests
 * an auth code of type "0"; the bind button validates email plus code and runs BindEmailTask. A
 * countdown reaches the handler as message 10 and re-posts itself each second until zero, and
 * onDestroy unregisters the listener.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

public class BindEmailActivity extends BaseActivity implements OnClickListener,
		CountDownListener {

	UserInfo userInfo;
	CPInfo cpInfo;
	private EditText emailEdit;
	private EditText codeEdit;
	private TextView safeLevelText;
	private Button bindButton;
	private Button codeButton;
	private ImageView headImage;
	private View rootView;

	private FormValidator presenter;

	public String getActionTitle() {
		return getString("title_bind_email");
	}

	@Override
	public View createView() {
		presenter = new FormValidator(this);
		presenter.addCountDownListener(this);
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		rootView = View.inflate(this, getLayoutId("anzhi_update_bind_email"),
				null);
		bindButton = (Button) findViewByName(rootView, "bind_tv");
		safeLevelText = (TextView) findViewByName(rootView, "safe_level_tim");
		codeEdit = (EditText) findViewByName(rootView, "code_et");
		headImage = (ImageView) findViewByName(rootView, "head_textview");
		Bitmap bitmap = AnzhiUserCenter.getInstance().getImageHeader();
		if (bitmap != null) {
			headImage.setImageBitmap(FormValidator.toRoundBitmap(bitmap));
		}
		codeButton = (Button) findViewByName(rootView, "getcode_b");
		emailEdit = (EditText) findViewByName(rootView, "email_et");
		bindButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		// With no user info the level text keeps its layout default and no avatar load starts.
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.tel)
					|| !TextUtils.isEmpty(userInfo.email)) {

				// Both bound shows level 3 in opaque green; exactly one bound shows level 2 and
				// none shows level 1, both in opaque red.
				if (!TextUtils.isEmpty(userInfo.tel)
						&& !TextUtils.isEmpty(userInfo.email)) {
					safeLevelText.setTextColor(0xFF00FF00);
					safeLevelText.setText(getString("bind_safe_level3"));
				} else {
					safeLevelText.setTextColor(0xFFFF0000);
					safeLevelText.setText(getString("bind_safe_level2"));
				}

			} else {
				safeLevelText.setTextColor(0xFFFF0000);
				safeLevelText.setText(getString("bind_safe_level1"));
			}
			cachedThreadPool.execute(new CaptchaLoader(this));
		}

		return rootView;
	}

	@Override
	protected void onDestroy() {
		// Builds a validator if createView never ran, so unregistering cannot hit a null
		// reference.
		if (presenter == null) {
			presenter = new FormValidator(this);
		}
		presenter.removeCountDownListener(this);
		super.onDestroy();
	}

	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Message 0 carries a Bitmap, shown cropped to a circle.
			headImage.setImageBitmap(FormValidator.toRoundBitmap((Bitmap) msg.obj));
			break;
		case 10:
			int waitTime = (Integer) msg.obj;
			// 倒计时结束，恢复按钮和输入框
			if (waitTime == 0) {
				codeButton.setText(getString("get_authcode_txt"));
				codeButton.setEnabled(true);
				emailEdit.setEnabled(true);
				codeButton.setFocusable(true);
				emailEdit.setFocusable(true);
			} else {
				codeButton.setEnabled(false);
				codeButton.setFocusable(false);
				emailEdit.setEnabled(false);
				emailEdit.setFocusable(false);
				String msecondString = getString("get_authcode_waiting_txt",
						waitTime);
				codeButton.setText(msecondString);
				waitTime = waitTime - 1;
				postDelayed(new BindEmailMessageRunnable(this, waitTime), 1000);
			}

			break;
		}
	}

	/**
	 * One instance reused across requests; each code request overwrites its email and type.
	 */
	AuthCodeInfo authCodeInfo = new AuthCodeInfo();

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View v) {
		String email = null;
		String authCode;
		if (v == codeButton) {
			email = emailEdit.getText().toString();
			if (presenter.checkEmail(email)) {
				authCodeInfo.setEmail(email);
				authCodeInfo.setType("0");
				presenter.requestEmailAuthCode(cpInfo, authCodeInfo);
			}
		} else if (v == bindButton) {
			email = emailEdit.getText().toString();
			authCode = codeEdit.getText().toString();
			if (presenter.checkEmailAndAuthCode(email, authCode)) {
				new BindEmailTask(this, email, authCode).execute();
			}
		}
	}

	@Override
	public void startCountDown(int what, int value) {

		// Countdown ticks go through the handler so every view change happens in onHandlerMessage.
		sendMessage(what, value);
	}

	@Override
	protected void changeButtonStatusByInput(int viewId, CharSequence s) {
		// Only the code field drives the bind button; edits to the email field are ignored here.
		if (codeEdit.getId() == viewId) {
			changeButtonStatus(bindButton, s, 1);
		}
	}
}
