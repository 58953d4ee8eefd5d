/*
 * Binds a phone number to the signed-in account. createView registers this activity as a countdown
 * listener on a FormValidator, shows a safety level from whether tel and email are set, and loads
 * the avatar on the shared thread pool. The code button checks the number format and requests an
 * auth code of type "2"; the bind button validates number plus code and runs BindTelTask. A
 * countdown reaches the handler as message 1 and re-posts itself each second until zero, and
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

public class BindTelActivity extends BaseActivity implements OnClickListener,
		CountDownListener {

	UserInfo userInfo;
	CPInfo cpInfo;
	private EditText telEdit;
	private EditText codeEdit;
	private TextView safeLevelText;
	private Button bindButton;
	private Button codeButton;
	private ImageView headImage;
	private View rootView;

	private FormValidator presenter;

	public String getActionTitle() {
		return getString("title_bind_tel");
	}

	@Override
	public View createView() {
		presenter = new FormValidator(this);
		presenter.addCountDownListener(this);
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		rootView = View.inflate(this, getLayoutId("anzhi_update_bind_tel"),
				null);
		bindButton = (Button) findViewByName(rootView, "bind_tv");
		safeLevelText = (TextView) findViewByName(rootView, "safe_level_tim");
		telEdit = (EditText) findViewByName(rootView, "tel_et");
		codeEdit = (EditText) findViewByName(rootView, "code_et");
		codeButton = (Button) findViewByName(rootView, "getcode_b");
		headImage = (ImageView) findViewByName(rootView, "head_textview");
		Bitmap bitmap = AnzhiUserCenter.getInstance().getImageHeader();
		if (bitmap != null) {
			headImage.setImageBitmap(FormValidator.toRoundBitmap(bitmap));
		}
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
			cachedThreadPool.execute(new BindTelAvatarLoader(this));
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

	/**
	 * One instance reused across requests; each code request overwrites its tel and type.
	 */
	AuthCodeInfo authCodeInfo = new AuthCodeInfo();

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View v) {
		String tel = null;
		String telCode;
		if (v == codeButton) {
			tel = telEdit.getText().toString();
			// Only a number that passes checkTelFormat triggers a code request.
			if (presenter.checkTelFormat(tel)) {
				authCodeInfo.setTel(tel);
				authCodeInfo.setType("2");
				presenter.requestPhoneAuthCode(cpInfo, authCodeInfo);
			}
		} else if (v == bindButton) {
			telCode = codeEdit.getText().toString();
			tel = telEdit.getText().toString();
			if (presenter.checkTelAndAuthCode(tel, telCode)) {
				new BindTelTask(this, tel, telCode).execute();
			}
		}
	}

	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Message 0 carries a Bitmap, shown cropped to a circle.
			headImage.setImageBitmap(FormValidator.toRoundBitmap((Bitmap) msg.obj));
			break;
		case 1:
			int waitTime = (Integer) msg.obj;
			// 倒计时结束，恢复按钮和输入框
			if (waitTime == 0) {
				codeButton.setText(getString("get_authcode_txt"));
				codeButton.setEnabled(true);
				telEdit.setEnabled(true);
				codeButton.setFocusable(true);
				telEdit.setFocusable(true);
			} else {
				codeButton.setEnabled(false);
				codeButton.setFocusable(false);
				telEdit.setEnabled(false);
				telEdit.setFocusable(false);
				String msecondString = getString("get_authcode_waiting_txt",
						waitTime);
				codeButton.setText(msecondString);
				waitTime = waitTime - 1;
				postDelayed(new BindTelMessageRunnable(this, waitTime), 1000);
			}

			break;
		}
	}

	@Override
	public void startCountDown(int what, int value) {

		// Countdown ticks go through the handler so every view change happens in onHandlerMessage.
		sendMessage(what, value);
	}

	@Override
	protected void changeButtonStatusByInput(int viewId, CharSequence s) {

		// Only the code field drives the bind button; edits to the phone field are ignored here.
		if (codeEdit.getId() == viewId) {
			changeButtonStatus(bindButton, s, 1);
		}
	}
}
