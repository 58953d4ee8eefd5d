/*
 * Shows a dialog-style screen for binding a QQ number, a phone number, or both, to the current
 * user. Rows already filled in mUserInfo are hidden in updateBindState, and that visibility picks
 * the bind mode on submit. The bind work then runs off the UI thread. Getting an SMS code
 * registers an observer that fills codeInput, stores the phone number in authCodeInfo, and starts
 * a countdown. FormValidator reports the countdown ticks through startCountDown, and
 * onHandlerMessage handles them.
 */
package com.priravan.usercenter.sdk;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdateBindTelProtocol;
import com.priravan.usercenter.sdk.protocol.UpdateUserInfoProtocol;
import com.priravan.usercenter.sdk.control.SmsContentObserver;
import com.priravan.usercenter.sdk.item.AuthCodeInfo;

public class QQbindGuideActivity extends BaseActivity implements CountDownListener {

	private RelativeLayout qqLayout;
	private EditText qqInput;
	private RelativeLayout telLayout;
	private EditText telInput;
	private LinearLayout codeLayout;
	private EditText codeInput;
	private Button bindButton;
	private Button getCodeButton;// 获取验证码按钮
	private ImageView closeView;
	/**
	 * Validates phone and code input, requests the SMS code, and drives the countdown; this
	 * activity registers as its listener in onCreate and unregisters in onDestroy.
	 */
	private FormValidator bindHelper;
	private AuthCodeInfo authCodeInfo;
	private TextView contentText;
	/**
	 * At most one observer stays registered: sendAuthCode unregisters the previous one before
	 * adding a new one.
	 */
	private SmsContentObserver smsObserver;// 短信接收粘贴的实现类
	/**
	 * Chosen in submitBind from which rows are visible: 0 is QQ only, 1 is both, 2 is phone only.
	 * If neither row is visible, it keeps its previous value, which starts at -1, and handleBind
	 * does nothing for -1.
	 */
	int bindMode = -1;
	private int qqResultCode, telResultCode;
	private String qqMessage;
	private String lastMessage;

	@Override
	protected void onCreate(Bundle arg0) {
		// The listener registered here must be removed in onDestroy, which calls
		// removeCountDownListener on the same field.
		bindHelper = new FormValidator(this);
		authCodeInfo = new AuthCodeInfo();
		bindHelper.addCountDownListener(this);
		super.onCreate(arg0);
	}

	@Override
	public void setMainView(RelativeLayout relativeLayout, View mainView) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mainView, layoutParams);

	}

	@Override
	public View createView() {
		setActionVisibility(false);
		View view = View.inflate(this, getLayoutId("azuc_qqbind_guide"), null);
		closeView = (ImageView) findViewByName(view, "iv_close");
		qqLayout = (RelativeLayout) findViewByName(view, "rl_qq");
		telLayout = (RelativeLayout) findViewByName(view, "rl_tel");
		codeLayout = (LinearLayout) findViewByName(view, "ll_code");
		qqInput = (EditText) findViewByName(view, "anzhi_tel_mail");
		telInput = (EditText) findViewByName(view, "ed_tel");
		codeInput = (EditText) findViewByName(view, "anzhi_code");
		bindButton = (Button) findViewByName(view, "anzhi_mail_bind");
		getCodeButton = (Button) findViewByName(view, "btn_mail_getcode");
		closeView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		contentText = (TextView) findViewByName(view, "tv_content");
		// Colours characters 11 to 17 of the azuc_content string and makes them clickable.
		// LinkMovementMethod is needed on the next line, or the click span gets no touch events.
		contentText.setText(buildLinkText(getString("azuc_content"), 11, 18, 0));
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so rows bound elsewhere are hidden when the user returns.
		updateBindState();
	}

	/**
	 * Hides the phone row and code row once a phone number is set, and the QQ row once the Msn
	 * field (which holds the QQ number here) is set. Rows are never shown again here.
	 */
	private void updateBindState() {
		if (mUserInfo != null) {
			if (!TextUtils.isEmpty(mUserInfo.getTel())) {
				telLayout.setVisibility(View.GONE);
				codeLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mUserInfo.getMsn())) {
				qqLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getBackGroundColor() {
		return 0;
	}

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == bindButton.getId()) {
			submitBind();
		} else if (v.getId() == getCodeButton.getId()) {
			sendAuthCode();
		} else if (v.getId() == closeView.getId()) {
			finish();
		}
	}

	private void submitBind() {
		closeInput();
		if (qqLayout.getVisibility() == View.VISIBLE
				&& telLayout.getVisibility() == View.VISIBLE) {
			bindMode = 1; // qq和手机号都需要绑定
		} else if (telLayout.getVisibility() != View.VISIBLE
				&& qqLayout.getVisibility() == View.VISIBLE) {
			bindMode = 0; // 只需要qq绑定
		} else if (telLayout.getVisibility() == View.VISIBLE
				&& qqLayout.getVisibility() != View.VISIBLE) {
			bindMode = 2; // 只需要手机号绑定
		}
		// The bind work is queued on the thread pool rather than run in the click handler.
		cachedThreadPool.execute(new BindRequestTask(this));
	}

	/**
	 * Sends the bind requests for the given mode. Each execute2 call returns its result code
	 * directly, and 200 is the only code treated as success. On failure, the server's status text
	 * is shown, with a fixed fallback used when that text is empty.
	 */
	final void handleBind(int bindMode) {
		if (bindMode == 0) {
			String qq = qqInput.getText().toString();
			if (TextUtils.isEmpty(qq)) {
				showToast("请输入QQ号", Toast.LENGTH_SHORT);
				return;
			}
			UpdateUserInfoProtocol bindRequest = new UpdateUserInfoProtocol(QQbindGuideActivity.this,
					mCpInfo, 5, qq);
			qqResultCode = bindRequest.execute2();
			qqMessage = bindRequest.getStatusText();
			if (qqResultCode == 200) {
				showToast("qq绑定成功", Toast.LENGTH_SHORT);
				finishAll();
				return;
			}
			if (TextUtils.isEmpty(qqMessage)) {
				qqMessage = "qq绑定失败";
			}
			showToast(qqMessage, Toast.LENGTH_SHORT);

		} else if (bindMode == 1) {
			String qq = qqInput.getText().toString();
			String tel = telInput.getText().toString();
			String code = codeInput.getText().toString();
			if (TextUtils.isEmpty(qq)) {
				showToast("请输入QQ号", Toast.LENGTH_SHORT);
				return;
			}
			// If the phone or code is rejected, neither request is sent, not even the QQ one.
			if (bindHelper.checkTelAndAuthCode(tel, code)) {
				
				UpdateBindTelProtocol bindWithCodeRequest = new UpdateBindTelProtocol(
						QQbindGuideActivity.this, mCpInfo, tel, code,
						authCodeInfo.getValidCode(), "0");

				UpdateUserInfoProtocol bindRequest = new UpdateUserInfoProtocol(QQbindGuideActivity.this,
						mCpInfo, 5, qq);
				// Both requests always run, so a phone failure does not stop the QQ bind. The four
				// result combinations are then handled separately.
				telResultCode = bindWithCodeRequest.execute2();
				lastMessage = bindWithCodeRequest.getStatusText();
				qqResultCode = bindRequest.execute2();
				qqMessage = bindRequest.getStatusText();
				if (qqResultCode == 200) {
					showToast("qq绑定成功", Toast.LENGTH_SHORT);
					mUserInfo.setMsn(qq);
				} else {
					if (TextUtils.isEmpty(qqMessage)) {
						qqMessage = "qq绑定失败";
					}
				}
				if (telResultCode == 200 && qqResultCode == 200) {
					finishAll();
					showToast("已成功提交VIP个人资料", Toast.LENGTH_SHORT);
					return;
				}
				// On partial success, the bound value is saved into mUserInfo and message 101
				// re-runs updateBindState, so only the failed row stays visible for a retry.
				if (telResultCode != 200 && qqResultCode == 200) {
					if (TextUtils.isEmpty(lastMessage)) {
						lastMessage = "手机号提交失败";
					}
					mUserInfo.setMsn(qq);
					showToast(lastMessage, Toast.LENGTH_SHORT);
					sendMessage(101);
				}
				if (telResultCode == 200 && qqResultCode != 200) {
					if (TextUtils.isEmpty(qqMessage)) {
						qqMessage = "QQ提交失败";
					}
					mUserInfo.setTel(tel);
					showToast(qqMessage, Toast.LENGTH_SHORT);
					sendMessage(101);
				}
				if (telResultCode != 200 && qqResultCode != 200) {
					if (TextUtils.isEmpty(lastMessage)) {
						lastMessage = "手机号提交失败";
					}
					// Both failed: the messages are joined with a full-width comma. For example,
					// an empty phone message and a QQ message "x" give "手机号提交失败，x".
					showToast(lastMessage + "，" + qqMessage, Toast.LENGTH_SHORT);
					sendMessage(101);
				}

			}
		}

		if (bindMode == 2) {
			String tel = telInput.getText().toString();
			String code = codeInput.getText().toString();
			// authCodeInfo.getValidCode() holds whatever requestPhoneAuthCode stored, so
			// sendAuthCode must have run first for this request to carry it.
			if (bindHelper.checkTelAndAuthCode(tel, code)) {
				UpdateBindTelProtocol bindWithCodeRequest = new UpdateBindTelProtocol(
						this, mCpInfo, tel, code,
						authCodeInfo.getValidCode(), "0");
				telResultCode = bindWithCodeRequest.execute2();
				lastMessage = bindWithCodeRequest.getStatusText();
				if (telResultCode == 200) {
					mUserInfo.setTel(tel);
					showToast(lastMessage, Toast.LENGTH_SHORT);
					finishAll();
					return;
				}
				if (TextUtils.isEmpty(lastMessage)) {
					lastMessage = "手机号绑定失败";
				}
				showToast(lastMessage, Toast.LENGTH_SHORT);
			}
		}

	}

	private void sendAuthCode() {
		String mobile = telInput.getText().toString();
		// Nothing happens unless checkTelFormat accepts the number.
		if (bindHelper.checkTelFormat(mobile)) {
			if (smsObserver != null) {
				getContentResolver().unregisterContentObserver(smsObserver);
			}
			smsObserver = new SmsContentObserver(this, new Handler(), codeInput);
			// Watches the whole SMS provider tree (descendants true), so the observer can copy an
			// incoming code into codeInput.
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, smsObserver);
			authCodeInfo.setTel(mobile);
			authCodeInfo.setType("2");
			bindHelper.requestPhoneAuthCode(mCpInfo, authCodeInfo);
		}
	}

	@Override
	protected void onDestroy() {

		// Creating a controller when none exists ensures removeCountDownListener is never called on null.
		if (bindHelper == null) {
			bindHelper = new FormValidator(QQbindGuideActivity.this);
		}
		bindHelper.removeCountDownListener(this);
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	@Override
	public void onHandlerMessage(Message obj) {
		// what 1 is a countdown tick carrying the remaining seconds; what 101 refreshes row
		// visibility after a partial bind.
		switch (obj.what) {
		case 1:
			Integer count = (Integer) obj.obj;
			// At zero, the button and phone field are re-enabled. Otherwise both are locked, the
			// count is shown, and the next tick is posted one second later. For example, 60 shows
			// 60 and posts 59, and so on down to 0.
			if (count.intValue() == 0) {
				getCodeButton.setText(getString("anzhi_get_authcode_txt"));
				getCodeButton.setEnabled(true);
				telInput.setEnabled(true);
				telInput.setFocusable(true);
				telInput.setFocusableInTouchMode(true);
			} else {
				getCodeButton.setEnabled(false);
				getCodeButton.setFocusable(false);
				telInput.setEnabled(false);
				telInput.setFocusable(false);
				getCodeButton.setText(getString(
						"anzhi_get_authcode_waiting_txt", count));
				count -= 1;
				postDelayed(new BindTelMessageRunnable(QQbindGuideActivity.this, count), 1000);
			}
			break;
		case 101:
			updateBindState();
			break;
		}
	}

	/**
	 * The span end is exclusive: siteBegin 11 and siteEnd 18 cover seven characters.
	 */
	private SpannableString buildLinkText(String content, int siteBegin,
			int siteEnd, int type) {
		SpannableString ss = new SpannableString(content);
		ForegroundColorSpan fs = new ForegroundColorSpan(-1144315);
		ss.setSpan(fs, siteBegin, siteEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new LinkClickSpan(QQbindGuideActivity.this), siteBegin,
				siteEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	@Override
	public void startCountDown(int what, int obj) {
		sendMessage(what, obj);
	}
}
