/*
 * Drives a two-step password reset screen. The first layout collects the username, phone number
 * and SMS code, along with an image verify code. When the security-question request succeeds,
 * netConnectFinish hides the first layout and shows the second one, which holds the question, an
 * answer field and two password buttons. Passwords are typed in PasswordInputActivity and handed
 * back through its static fields. onResume copies them into newPassChars or newPassAgainChars
 * according to passwordIndex and then wipes the shared buffer. Each network reply is handled by
 * netConnectFinish for whichever request field is non-null, and a successful reset clears all
 * entered data and shows a dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_5_3_Get_Security_Question;
import com.unionpay.upomp.tbow.network.upay.UPay_5_4_Reset_Password;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_User;

/**
 * 忘记密码界面
 */
public class GetPasswordActivity extends BaseActivity {
	private Button backLoginBtn;		//返回登录按钮
	private Button backRegisterBtn;	//返回注册按钮
	EditText username;					//用户名输入框
	EditText phoneNum;					//电话号码输入框
	EditText shortMessageVerify;		//短信校验输入框
	private Button shortMessageVerifyBtn;//短信校验码请求按钮
	private Button nextBtn;				//下一步按钮
	UPay_User pendingUser;				//系统用户类
	private RelativeLayout layoutGetPassword;			//包含用户名、电话号码、验证码的层
	private RelativeLayout layoutQuestionNewPassword;	//问题、答案、新密码、再次输入新密码的层
	private TextView questionText;		//密码推荐问题文本框
	EditText questionAnswer;			//推荐答案输入框
	private Button newPassBtn;			//新密码点击按钮
	private Button newPassAgainBtn;	//再次输入新密码的点击按钮
	private Button confirmBtn;			//确认按钮
	/**
	 * Chooses which slot onResume fills from the shared input buffer. Only 0 and 1 are read; any
	 * other value leaves both slots untouched, although the flag and buffer are still reset.
	 */
	byte passwordIndex = 0;			//密码的标志位 0为新密码  1为再次输入新密码
	char[] newPassChars = null;		//新密码
	char[] newPassAgainChars = null;	//再次输入的新密码
	UPay_5_3_Get_Security_Question securityQuestionRequest;	//密码推荐问题请求类
	UPay_5_4_Reset_Password resetPasswordRequest;				//重置密码请求类
	public Handler myBtnMessageHandler = new CountDownHandler(this);	//计时handler
	protected ImageVerifyCode mImageVerifyCode1;				//验证码类
	//验证码输入框、验证码图片、验证码进度条的id
	private int[] verifyViewIds = {MyBaseActivity.getResourceId("id", "et_verify_num"),
			MyBaseActivity.getResourceId("id", "img_verify_num"),
			MyBaseActivity.getResourceId("id", "verify_num_progress")};
	/**
	 * Static, so one value is shared by every instance. A back press reads it to decide whether to
	 * open UserMainActivity before finishing.
	 */
	protected static boolean isFormTab2UserMain = false;	//是否来自用户中心主界面
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_getpassword"));
		layoutGetPassword = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_getpassword"));
		layoutQuestionNewPassword = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_getpassword_question_newpassword"));
		
		backLoginBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back_login"));
		backRegisterBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back_register"));
		username = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_username"));
		phoneNum = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_phonenum"));
		shortMessageVerify = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_verify"));
		shortMessageVerifyBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_shortmessage_verify"));
		nextBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_next"));
		questionText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_getpassword_question_text"));	
		questionAnswer = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_getpassword_question_answer"));
		newPassBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_newpassword"));
		newPassAgainBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_newpassword_again"));
		confirmBtn = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_confirm"));
		
		mImageVerifyCode1 = new ImageVerifyCode(this, verifyViewIds);
		// Zeroes the length shared with PasswordInputActivity, which onResume uses as the size of
		// the array it copies.
		PasswordInputActivity.passwordCharLength = 0;	
		pendingUser = new UPay_User();
		pendingUser.newPass = null;// 待赋值
		
		backLoginBtn.setOnClickListener(new GetPasswordBackLoginClickListener(this));		
		backRegisterBtn.setOnClickListener(new GetPasswordBackRegisterClickListener(this));	
		shortMessageVerifyBtn.setOnClickListener(new GetPasswordShortMessageVerifyClickListener(this));	
		nextBtn.setOnClickListener(new GetPasswordNextClickListener(this));
		newPassBtn.setOnClickListener(new GetPasswordNewPassClickListener(this));
		newPassAgainBtn.setOnClickListener(new GetPasswordNewPassAgainClickListener(this));
		confirmBtn.setOnClickListener(new GetPasswordConfirmClickListener(this));
	}

	/**
	 * 恢复函数中，获取用户输入的新密码，并在对应按钮上以*显示
	 */
	@Override
	public void onResume() {
		super.onResume();
		UserMainActivity.Tab2UserMainIsLive = false;
		setImageButtonState(1);
		titleBar_name.setText(getTitleName(4));
		// Starts the image verify code only while the first step is visible and no returned
		// password is waiting, so coming back from password entry does not reload it.
		if (layoutGetPassword.getVisibility() == View.VISIBLE) {
			if (!PasswordInputActivity.isChangePasswordOk) {
				mImageVerifyCode1.onStart();
			}
		}	
		if (PasswordInputActivity.isChangePasswordOk) {
			// Copies exactly passwordCharLength characters out of the shared buffer and builds one
			// asterisk per character. For example, a length of 8 puts "********" on the button.
			if (passwordIndex == 0) {//新密码
				newPassChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String passStar = "";
				for (int i=0; i<newPassChars.length; i++) {
					newPassChars[i] = PasswordInputActivity.passwordChar[i];
					passStar += "*";
				}
				newPassBtn.setText(passStar);
			} else if (passwordIndex == 1){//再次输入的新密码
				newPassAgainChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String passStar = "";
				for (int i=0; i<newPassAgainChars.length; i++) {
					newPassAgainChars[i] = PasswordInputActivity.passwordChar[i];
					passStar += "*";
				}
				newPassAgainBtn.setText(passStar);
			}
			PasswordInputActivity.isChangePasswordOk = false;
		}
		// Runs on every resume, not only after new input, so pendingUser receives the current
		// slot's array even when it is still null.
		if (passwordIndex == 0) {
			pendingUser.newPass = newPassChars;
		} else if (passwordIndex == 1) {
			pendingUser.newPassAgain = newPassAgainChars;
		} 
		// Overwrites every element of the shared static buffer with '9' and zeroes the length, so
		// the entered characters do not stay there and the next resume copies nothing unless fresh
		// input arrives.
		for (int i=0; i<PasswordInputActivity.passwordChar.length; i++) {
			PasswordInputActivity.passwordChar[i] = '9';
		}
		PasswordInputActivity.passwordCharLength = 0;
	}

	/**
	 * 返回时，如果是密码推荐问题界面，则切换到用户名电话号码验证码界面，
	 * 否则如果是从用户中心启动的，则到用户中心的主界面，并结束当前界面
	 */
	@Override
	public void onMyBackPressed() {
		// On the question step, back returns to the first step instead of closing.
		// netConnectFinish made the first step INVISIBLE, so it is set VISIBLE again here.
		if (layoutQuestionNewPassword.getVisibility() == View.VISIBLE) {
			layoutGetPassword.setVisibility(View.VISIBLE);
			layoutQuestionNewPassword.setVisibility(View.GONE);
		} else {
			if (isFormTab2UserMain) {
				Intent intent_TabUserMain = new Intent(this, UserMainActivity.class);
				startActivity(intent_TabUserMain);
			}
			finish();
		}		
	}

	/**
	 * 监听网络请求结果
	 * 获取密码推荐问题后，切换到推荐问题界面并将问题显示在TextView中，且不显示验证码界面
	 * 获取短信验证后，判断是否成功，并提示用户
	 * 重置密码成功后，弹出对话框提示用户
	 */
	@Override
	protected void netConnectFinish() {
		// When the timeout dialog is shown, handling stops and none of the request fields are
		// cleared.
		if (timeoutExitDialog()) {//超时
			return;
		}
		if (securityQuestionRequest != null) {
			if (securityQuestionRequest.getIsRequestOk()) {
				// Switches to the second step and shows the question text held in a static field
				// of the request class.
				layoutGetPassword.setVisibility(View.INVISIBLE);
				layoutQuestionNewPassword.setVisibility(View.VISIBLE);
				questionText.setText(UPay_5_3_Get_Security_Question.str_Question);
				//清空输入框界面
				username.setText("");
				phoneNum.setText("");
				shortMessageVerify.setText("");
			}
			else if (!securityQuestionRequest.isMyCancel) {//未取消
				ToastInfo(securityQuestionRequest.getRespDesc());
			}
			// Nulling the request marks this reply as handled so a later callback does not process
			// it again.
			securityQuestionRequest = null;
			netConnectProgressCancel();
		}
		if (getShortMessage != null) {//获取验证短信请求返回数据
			if (getShortMessage.getIsRequestOk()) {	
				getShortMessage = null;
			} else {
				ToastInfo(getShortMessage.getRespDesc());
				getShortMessage = null;
			}
			netConnectProgressCancel();
		}
		if (resetPasswordRequest != null) {
			if (resetPasswordRequest.getIsRequestOk()) {
				// On success every stored copy of the new password, both asterisk labels and the
				// answer field are cleared before the dialog opens.
				pendingUser.newPass = null;
				pendingUser.newPassAgain = null;
				newPassChars = null;
				newPassAgainChars = null;
				newPassBtn.setText("");
				newPassAgainBtn.setText("");
				questionAnswer.setText("");
				resetPasswordRequest = null;
				
				String title = "成功";
				String message = TextAll.ToastInfoText[10];
				try {
					// The success text is decrypted with MyKey3. If decryption throws, the
					// undecrypted string assigned just above is shown instead.
					message = DES3.decryptDES(TextAll.ToastInfoText[10], MyKey3);
				} catch (Exception e) {
					e.printStackTrace();
				}
				new Builder(GetPasswordActivity.this).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new GetPasswordSuccessDialogListener(GetPasswordActivity.this)).show();
			} else {
				ToastInfo(resetPasswordRequest.getRespDesc());
				resetPasswordRequest = null;
			}
			netConnectProgressCancel();
		}
	}

	/**
	 * 验证码请求结束后，如未超时且请求已完成，则做结束处理
	 */
	@Override
	protected void netConnectFinish_NetVerifyCode() {
		if (timeoutExitDialog_NetVerifyCode()) {//超时
			return;
		}
		// Finishes the verify code request only when it reports itself finished. The timeout and
		// connection-error handlers below use the same check.
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	/**
	 * 超时时，结束验证码请求
	 */
	@Override
	protected void timeoutManage_NetVerifyCode() {
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	/**
	 * 连接错误时，结束验证码请求
	 */
	@Override
	protected void connectErrorManage_NetVerifyCode() {
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	/**
	 * All three tab callbacks have empty bodies, so tab presses do nothing on this screen.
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

}
