/*
 * Runs user registration. It collects a username, two password entries, a phone number, an SMS
 * code, an email, a greeting text, a security question and answer, and an image verify code.
 * Passwords come back from PasswordInputActivity through static fields that onResume reads, and
 * passwordStage decides which of the two entries they fill. validateRegisterInput checks the form,
 * and checkUsernameRepeated sends a name-repeat request. When netConnectFinish sees that the name
 * is free, it fills the user record and starts the register request; success sets registSuccess
 * and moves on to UserMainActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.unionpay.upomp.tbow.network.upay.UPay_5_1_Register;
import com.unionpay.upomp.tbow.network.upay.UPay_5_8_UserName_Repeated_Checkout;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_Config;
import com.unionpay.upomp.tbow.utils.UPay_User;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {

	EditText usernameEdit, phoneNumEdit, shortMessageEdit, emailEdit, welcomeTextEdit, userDefinedSecurityEdit;

	// 用户名，密码，手机号，密码提示，地址
	private EditText securityAnswerEdit;
	private Button loginButton, passwordButton, confirmPasswordButton;
	Button getMessageButton, securityTextButton;
	RelativeLayout userDefinedSecurityLayout;
	private Button registerButton;
	private CheckBox agreementCheckBox;
	private ImageButton agreementImageButton;
	// 安全密码问题
	String securityQuestion = "";
	// 第几次点击密码框。0为注册密码，1为确认注册密码。
	byte passwordStage = 0;
	/**
	 * Holds a copy of the first password entry; user.newPass points at the same array once it is
	 * set.
	 */
	char[] newPassChars = null;
	private char[] confirmPassChars = null;

	// 图片验证码显示
	protected ImageVerifyCode mImageVerifyCode1;
	/**
	 * Resource ids of the verify-code text field, image and progress bar, passed together to
	 * ImageVerifyCode.
	 */
	private int verifyViewIds[] = { MyBaseActivity.getResourceId("id", "et_verify_num"),
			MyBaseActivity.getResourceId("id", "img_verify_num"),
			MyBaseActivity.getResourceId("id", "progressbar_verify_num") };

	// 用户安全密码问题
	String[] securityQuestions;

	// 网络连接
	private UPay_5_1_Register registerRequest;
	UPay_5_8_UserName_Repeated_Checkout usernameCheckRequest;
	// 注册是否成功
	public static boolean registSuccess = false;
	private List<String> securityQuestionList = new ArrayList<String>();

	// 返回本界面时是否跳过刷新验证码
	boolean skipVerifyOnResume = false;

	// 注册信息
	UPay_User user;

	/**
	 * Handler for the SMS-button countdown. It is created in the constructor and handed to
	 * btnCountDown on each resume.
	 */
	public Handler myBtnMessageHandler;

	public RegisterActivity() {
		myBtnMessageHandler = new RegisterHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_register"));

		// 注册按钮
		registerButton = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_user_register"));
		// 安全密码问题layout
		userDefinedSecurityLayout = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_userdefined_Security_text"));
		// 登录button
		loginButton = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_login"));
		// 用户名输入
		usernameEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_username"));
		// 注册密码
		passwordButton = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_pw"));
		// 注册密码再一次输入
		confirmPasswordButton = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_pw_confirm"));
		// 手机号输入
		phoneNumEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_phonenum"));
		// 动态密码输入
		shortMessageEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_verify"));
		// 获取动态密码按钮
		getMessageButton = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_get_shortmessage_verifynum"));
		// 邮箱输入框
		emailEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_mailadress"));
		// 默认安全密码问答
		welcomeTextEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "tv_welcome_text"));
		// 选择安全密码问题按钮
		securityTextButton = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_Security_text"));
		// 自定义安全密码问答
		userDefinedSecurityEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_userdefined_Security_text"));
		// 安全密码问题答案
		securityAnswerEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_Security_text_answer"));
		// 用户隐私条款按钮
		agreementImageButton = (ImageButton) findViewById(MyBaseActivity.getResourceId("id", "imgbutton_user_agreement"));
		// 用户隐私条款确定按钮
		agreementCheckBox = (CheckBox) findViewById(MyBaseActivity.getResourceId("id", "checkbox_user_agreement"));

		// 图片验证码
		mImageVerifyCode1 = new ImageVerifyCode(RegisterActivity.this, verifyViewIds);

		// Each creation starts with a fresh user record whose password fields are null, so
		// validation sees no password until the keypad returns one.
		user = new UPay_User();
		user.newPass = null;
		user.Password = null;

		// 用户协议
		agreementImageButton.setOnClickListener(new AgreementClickListener(RegisterActivity.this));
		// 按登录键
		loginButton.setOnClickListener(new LoginClickListener2(RegisterActivity.this));
		// 按注册键
		registerButton.setOnClickListener(new RegisterClickListener2(RegisterActivity.this));
		// 按安全密码问题按钮
		securityTextButton.setOnClickListener(new SecurityQuestionHolder(RegisterActivity.this));
		// 按注册密码按钮
		passwordButton.setOnClickListener(new PasswordClickListener2(RegisterActivity.this));
		// 按确认注册密码按钮
		confirmPasswordButton.setOnClickListener(new PasswordOpenClickListener(RegisterActivity.this));
		// 按获取动态密码按钮
		getMessageButton.setOnClickListener(new SendSmsClickListener(RegisterActivity.this));

		// 默认密码问题

		if (!UPay_Config.arrayList_default_question.contains("自定义问题")) {
			// The config list is a static field that outlives this activity, so the
			// custom-question entry is added only if it is not already there.
			UPay_Config.arrayList_default_question.add("自定义问题");
		}

		int len = UPay_Config.arrayList_default_question.size();
		// The questions are copied into an array here; later changes to the config list do not
		// reach this array.
		securityQuestions = (String[]) UPay_Config.arrayList_default_question.toArray(new String[len]);
		// Reset on every creation so a success flag from an earlier registration does not carry
		// into this one.
		registSuccess = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing Tab2UserMainIsLive makes the third tab's logged-out path reopen
		// UserMainActivity from this screen.
		UserMainActivity.Tab2UserMainIsLive = false;
		setImageButtonState(1);

		titleBar_name.setText(getTitleName(8));

		// A new verify image is requested on resume except when the keypad has just returned a
		// password or skipVerifyOnResume is set; in those two cases the current image stays.
		if (PasswordInputActivity.isChangePasswordOk || skipVerifyOnResume) {

		} else {
			mImageVerifyCode1.onStart();
		}
		// 使onResume这个键盘输入返回键不再工作
		skipVerifyOnResume = false;

		// 注册密码输入
		if (PasswordInputActivity.isChangePasswordOk) {
			// Stage 0 stores the keypad result as the new password and stage 1 as the
			// confirmation. The button shows one asterisk per character, so six characters display
			// as "******".
			if (passwordStage == 0) {
				// Only the first passwordCharLength characters of the shared keypad buffer are
				// copied; the rest of the buffer is ignored.
				newPassChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String pw = "";
				for (int i = 0; i < newPassChars.length; i++) {
					newPassChars[i] = PasswordInputActivity.passwordChar[i];
					pw = pw + "*";
				}
				user.newPass = newPassChars;
				passwordButton.setText(pw);

			} else if (passwordStage == 1) {
				confirmPassChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String pw = "";
				for (int i = 0; i < confirmPassChars.length; i++) {
					confirmPassChars[i] = PasswordInputActivity.passwordChar[i];
					pw = pw + "*";
				}
				user.newPassAgain = confirmPassChars;
				confirmPasswordButton.setText(pw);
			}
			// Cleared again after both branches, so a stage other than 0 or 1 also consumes the
			// keypad result.
			PasswordInputActivity.isChangePasswordOk = false;
		}
		btnCountDown(myBtnMessageHandler);
	}

	/**
	 * onBack()键
	 */
	@Override
	public void onMyBackPressed() {

		// When the user came from the login screen, back goes explicitly to UserMainActivity and
		// closes this screen; otherwise the base back handling runs.
		if (UserMainActivity.fromLogin) {
			Intent intent = new Intent(RegisterActivity.this, UserMainActivity.class);
			startActivity(intent);
			this.finish();
		}
		else {
			super.onMyBackPressed();
		}

	}

	// 验证
	final boolean validateAnswerAndAgreement() {
		// Runs three checks in order: the answer text, then the image verify code, then the
		// agreement checkbox. The first failure ends the check with false; only the answer and
		// agreement failures raise a toast in this method.
		if (isGoodWelcomeText(securityAnswerEdit.getText().toString())) {
			if (viableVerifyCode(mImageVerifyCode1.getEnterVerifyCode())) {
				if (!agreementCheckBox.isChecked()) {
					ToastInfoDES3(TextAll.ToastInfoText[16]);
				} else {
					return true;
				}
			}
		} else { 
			ToastInfoDES3(TextAll.ToastInfoText[14]);
		}
		return false;
	}

	/**
	 * 网络处理完毕后，做出处理
	 */
	@Override
	protected void netConnectFinish() {
		// If the timeout dialog handles this callback, nothing below runs and any pending request
		// fields keep their values.
		if (timeoutExitDialog()) {
			return;
		}

		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}

		// Each pending request is handled and then set to null, so a later callback does not
		// process the same reply twice.
		if (registerRequest != null) {
			if (registerRequest.getIsRequestOk()) {
				// Success is published through the static registSuccess before the switch to
				// UserMainActivity.
				registSuccess = true;
				Intent intent = new Intent(RegisterActivity.this, UserMainActivity.class);
				startActivity(intent);
				this.finish();
				registerRequest = null;
				netConnectProgressCancel();
			} else {
				// A request the user cancelled produces no error toast. After any failure a new
				// verify image is requested.
				if (!registerRequest.isMyCancel) {
					ToastInfo(registerRequest.getRespDesc());
				}
				registerRequest = null;
				netConnectProgressCancel();

				// 刷新验证码
				mImageVerifyCode1.onStart();
			}
		}

		// getShortMessage is inherited; only a failed SMS-code request produces feedback here.
		if (null != getShortMessage) {
			if (getShortMessage.getIsRequestOk()) {
				getShortMessage = null;
			} else {
				ToastInfo(getShortMessage.getRespDesc());
				getShortMessage = null;
			}
		}

		if (usernameCheckRequest != null) {
			if (usernameCheckRequest.getIsRequestOk()) {
				// 判断用户名是否存在
				if (!usernameCheckRequest.str_IsExist.equals("")) {
					if (usernameCheckRequest.str_IsExist.equals("0")) {
						// The user record is filled from the form only at this point, once the
						// name is known to be free. Password takes the first keypad entry.
						user.Name = usernameEdit.getText().toString();
						user.Password = user.newPass;
						user.MobileNumber = phoneNumEdit.getText().toString();
						user.Email = emailEdit.getText().toString();
						user.Welcome = welcomeTextEdit.getText().toString();
						user.SecureQuestion = securityQuestion;
						user.Answer = securityAnswerEdit.getText().toString();
						user.MobileMac = shortMessageEdit.getText().toString();
						user.ValidateCode = mImageVerifyCode1.getEnterVerifyCode();
						// 注册
						registerRequest = new UPay_5_1_Register(user);
						// If the connection cannot start, the field is nulled so no later callback
						// treats it as pending.
						if (!startNetConnect(registerRequest)) {
							registerRequest = null;
						}

					} else {
						// 这个用户名已经存在
						UserMainActivity.showErrorAlert(RegisterActivity.this, (byte) 0, (byte) 21);
						// The progress indicator is cancelled on the taken-name path only; on the
						// free-name path the register request follows.
						netConnectProgressCancel();
					}
					// Clears the parsed result after use, so the same object cannot report it
					// again.
					usernameCheckRequest.str_IsExist = "";
				}
				usernameCheckRequest = null;

			} else {
				ToastInfo(usernameCheckRequest.getRespDesc());
				usernameCheckRequest = null;
				netConnectProgressCancel();
			}
		}

	}

	@Override
	protected void netConnectFinish_NetVerifyCode() {
		// Callback for the verify image alone: it stops if the timeout dialog handles it, and
		// otherwise marks the image load finished.
		if (timeoutExitDialog_NetVerifyCode()) {
			return;
		}
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	// 图片验证码请求超时
	@Override
	protected void timeoutManage_NetVerifyCode() {
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	// 图片验证码请求连接出错
	@Override
	protected void connectErrorManage_NetVerifyCode() {
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	/**
	 * Nothing tab-specific happens on this screen. The tab listeners call these hooks just before
	 * they navigate.
	 */
	@Override
	public void tab1Button() {

	}

	@Override
	public void tab2Button() {

	}

	@Override
	public void tab3Button() {

	}

	// 下次onResume时不刷新验证码（参数不参与赋值）
	static void markSkipVerifyOnResume(RegisterActivity activity, boolean flag) {
		activity.skipVerifyOnResume = true;
	}

	// 校验注册信息，不通过时提示
	static boolean validateRegisterInput(RegisterActivity activity) {
		// Checks stop at the first failure, in this order: username, both passwords, that they
		// match, phone with SMS code and email, greeting text, the chosen question label, the
		// custom question while its layout is visible, then answer, verify code and agreement. For
		// example, newPass "abc123" against newPassAgain "abc124" stops at the match step and
		// shows its toast.
		if (activity.viableRegisteUsername(activity.usernameEdit.getText().toString())) {
			if (viableUserPW(activity.user.newPass)) {
				if (viableUserPW(activity.user.newPassAgain)) {
					// String.valueOf on a char array builds a string from its characters, so this
					// compares contents rather than array identity.
					if (String.valueOf(activity.user.newPass).equals(String.valueOf(activity.user.newPassAgain))) {
						// This method raises no toast of its own when the phone, SMS or email
						// check fails.
						if (activity.viablePhoneNum(activity.phoneNumEdit.getText().toString())
								&& activity.viableShortMessage(activity.shortMessageEdit.getText().toString())
								&& activity.viableEmail(activity.emailEdit.getText().toString())) {
							if (isGoodWelcomeText(activity.welcomeTextEdit.getText().toString())) {
								if (isGoodWelcomeText(activity.securityTextButton.getText().toString())) {
									// The custom question text is required only while its layout
									// is visible.
									if (activity.userDefinedSecurityLayout.getVisibility() == View.VISIBLE) {
										if (isGoodWelcomeText(activity.userDefinedSecurityEdit.getText().toString())) {
											if (activity.validateAnswerAndAgreement()) {
												return true;
											}
										} else {
											activity.ToastInfoDES3(TextAll.ToastInfoText[13]);
										}
									} else if (activity.validateAnswerAndAgreement()) {
										return true;
									}
								} else {
									activity.ToastInfoDES3(TextAll.ToastInfoText[49]);
								}
							} else {
								activity.ToastInfoDES3(TextAll.ToastInfoText[12]);
							}
						}
					} else {
						activity.ToastInfoDES3(TextAll.ToastInfoText[28]);
					}
				} else {
					activity.ToastInfoDES3(TextAll.ToastInfoText[27]);
				}
			} else {
				activity.ToastInfoDES3(TextAll.ToastInfoText[55]);
			}
		}
		return false;
	}

	// 检查用户名是否已存在
	static void checkUsernameRepeated(RegisterActivity activity) {
		// Only the name is set before the repeat check; the other fields are filled once the reply
		// says the name is free.
		activity.user.Name = activity.usernameEdit.getText().toString();
		activity.usernameCheckRequest = new UPay_5_8_UserName_Repeated_Checkout(activity.user);
		// If the connection cannot start, the field is nulled so netConnectFinish ignores it.
		if (!activity.startNetConnect(activity.usernameCheckRequest)) {
			activity.usernameCheckRequest = null;
		}
	}

	/**
	 * Package-level accessors for the listener classes that act on this activity.
	 */
	static char[] getConfirmPassChars(RegisterActivity activity) {
		return activity.confirmPassChars;
	}

	static EditText getPhoneNumEdit(RegisterActivity activity) {
		return activity.phoneNumEdit;
	}

	static UPay_User getUser(RegisterActivity activity) {
		return activity.user;
	}

}
