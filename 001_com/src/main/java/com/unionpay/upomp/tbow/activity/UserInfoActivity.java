/*
 * Shows the logged-in user's details and hosts two forms, one to change the password and one to
 * change the mobile number, as three layouts switched by the title buttons. Passwords for either
 * form come back from PasswordInputActivity through its static fields. onResume copies each into
 * one of four arrays chosen by passwordIndex, shows asterisks and wipes the shared buffer.
 * netConnectFinish handles the change-password, change-mobile and SMS requests in that order. On
 * success it updates mUPay_User, returns to the info layout and clears the form.
 * updateMobileDisplay masks the stored mobile number in every view that shows it.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_5_5_Change_Password;
import com.unionpay.upomp.tbow.network.upay.UPay_5_6_Change_Mobile_Number;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/**
 * 用户中心的主界面     用户信息查看  修改密码  修改手机号
 */
public class UserInfoActivity extends BaseActivity {
	RelativeLayout layoutUserInfo;//用户信息查看的layout
	RelativeLayout layoutChangePass;//修改密码的layout
	RelativeLayout layoutChangePhone;//修改手机号的layout
	private Button btnTitleMyInfo;//我的信息
	private Button btnTitleChangePass;//修改密码按钮
	private Button btnTitleChangePhone;//修改手机号按钮
	private TextView welcomeText;//显示欢迎语的文本框
	private TextView realUsername;//显示用户名的文本框
	private TextView realPhoneNum;//显示手机号的文本框
	private TextView realMail;//显示邮箱的文本框   
	private EditText shortMessageChangePass;//短信验证码的输入框
	private TextView phoneNumChangePass;//短信验证手机号的文本框
	private Button oldPassBtn;//老密码的弹出键盘点击按钮
	private Button newPassBtn;//新密码的弹出键盘点击按钮
	private Button newPassAgainBtn;//再次输入新密码的弹出键盘点击按钮
	private Button confirmChangePassBtn;//确认修改密码点击按钮
	private Button getShortMessageChangePassBtn;//修改密码获取短信验证的按钮  
	/**
	 * Values 0, 1 and 2 select the old, new and repeated password. Every other value falls to the
	 * else branch in onResume and fills changePhonePassChars.
	 */
	private byte passwordIndex = 0;//密码标志位  0为老密码  1为新密码  2为再次输入新密码  其他为修改手机号用的用户密码
	private char[] oldPassChars = null;//老密码
	private char[] newPassChars = null;//新密码
	private char[] newPassAgainChars = null;//再次输入的新密码
	private char[] changePhonePassChars = null;//用于修改手机的用户密码
	UPay_5_5_Change_Password changePasswordRequest;//修改密码的网络请求类
	private TextView realUsernamePhone;//用于修改手机时，显示用户名
	private TextView realOldPhoneNum;//显示老手机号
	private EditText oldPhoneNum;//用于输入老的手机号
	private EditText newPhoneNum;//用于输入新的手机号
	private EditText shortMessageChangePhone;//用于输入短信验证码
	private Button passChangePhoneBtn;//用于输入用户密码的点击按钮     右侧的按钮
	private Button getShortMessagePhoneBtn;//获取验证的短信按钮
	private Button confirmPhoneBtn;//确认修改手机号的按钮   
	UPay_5_6_Change_Mobile_Number changeMobileRequest;//修改手机号的网络请求类
	/**
	 * After a successful password change this refers to the same array as mUPay_User.Password.
	 */
	private char[] newPassword = null;//原始的密码   与老密码相同
	/**
	 * Both handlers are passed to btnCountDown on every resume, one for each form's SMS button.
	 */
	public Handler myBtnMessageHandler = new UserInfoMessageHandler(this);//修改密码界面的获取验证短信按钮上面显示时间的handler
	public Handler myBtnMessageHandler2 = new UserInfoMessageHandler2(this);//修改手机号界面的获取验证短信按钮上面显示时间的handler

	/**
	 * 初始化界面控件及各按钮的监听器
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_info_main"));
		welcomeText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_welcome_text"));
		realUsername = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_username"));
		realPhoneNum = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_phonenum"));
		realMail = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_mail"));
		layoutUserInfo = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_userinfo"));
		layoutChangePass = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_userchangepass"));
		layoutChangePhone = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_changephone"));
		btnTitleMyInfo = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_title_myinfo"));
		btnTitleChangePass = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_title_changepass"));
		btnTitleChangePhone = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_title_change_phone_num"));
		welcomeText.setText("页面欢迎语：" + mUPay_User.Welcome);
		realUsername.setText(mUPay_User.Name);
		realMail.setText(mUPay_User.Email);
		//修改密码
		shortMessageChangePass = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_changepass"));
		phoneNumChangePass = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_phonenum_changepass"));
		oldPassBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_oldpass"));
		newPassBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_newpass"));
		newPassAgainBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_newpass_again"));
		confirmChangePassBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_confirm_changepass"));
		getShortMessageChangePassBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_getshortmessage_changepass"));
		//修改手机号
		realUsernamePhone = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_username_phonenum"));
		realOldPhoneNum = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_oldphone_num"));
		oldPhoneNum = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_oldphone_num"));
		newPhoneNum = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_newphone_num"));
		shortMessageChangePhone = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_changephonenum"));
		getShortMessagePhoneBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_getshortmessage_phonenum"));
		confirmPhoneBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_confirm_phonenum"));
		passChangePhoneBtn = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_pass_changephonemum"));
		realUsernamePhone.setText(mUPay_User.Name);

		btnTitleMyInfo.setOnClickListener(new MyInfoClickListener(this));
		btnTitleChangePass.setOnClickListener(new UserInfoChangePassClickListener(this));
		btnTitleChangePhone.setOnClickListener(new UserInfoChangePhoneClickListener(this));
		//修改密码
		getShortMessageChangePassBtn.setOnClickListener(new UserInfoGetShortMessageClickListener(this));
		oldPassBtn.setOnClickListener(new UserInfoOldPassClickListener(this));
		newPassBtn.setOnClickListener(new UserInfoNewPassClickListener(this));
		newPassAgainBtn.setOnClickListener(new UserInfoNewPassAgainClickListener(this));
		confirmChangePassBtn.setOnClickListener(new UserInfoConfirmPassClickListener(this));
		//修改手机号
		passChangePhoneBtn.setOnClickListener(new UserInfoPassChangePhoneClickListener(this));
		getShortMessagePhoneBtn.setOnClickListener(new UserInfoGetShortMessagePhoneClickListener(this));
		confirmPhoneBtn.setOnClickListener(new UserInfoConfirmPhoneClickListener(this));

		btnTitleMyInfo.setSelected(true);
		titleBar_name.setText(getTitleName(5));	
		// Builds a new array of the same length and copies element by element, so this starts as a
		// separate array rather than sharing mUPay_User.Password.
		newPassword = new char[mUPay_User.Password.length];
		for (int i=0; i<newPassword.length; i++) {
			newPassword[i] = mUPay_User.Password[i];
		}
	}

	/**
	 * 恢复函数中，获取用户输入的老密码、新密码、确认新密码或修改手机号用的密码，并在对应按钮上以*显示
	 */
	@Override
	public void onResume() {
		super.onResume();
		setImageButtonState(1);
		// Runs only when PasswordInputActivity reports fresh input. Here the shared buffer is
		// wiped only inside this block, not on every resume.
		if (PasswordInputActivity.isChangePasswordOk) {
			if (passwordIndex == 0) {//老密码
				// Each branch copies passwordCharLength characters and shows as many asterisks;
				// for example, six characters give "******". The flag is cleared inside the branch
				// and again after it.
				oldPassChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String passStar = "";
				for (int i=0; i<oldPassChars.length; i++) {
					oldPassChars[i] = PasswordInputActivity.passwordChar[i];
					passStar += "*";
				}
				oldPassBtn.setText(passStar);
			} else if (passwordIndex == 1){//新密码
				newPassChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String passStar = "";
				for (int i=0; i<newPassChars.length; i++) {
					newPassChars[i] = PasswordInputActivity.passwordChar[i];
					passStar += "*";
				}
				newPassBtn.setText(passStar);
			} else if (passwordIndex == 2){//再次输入的新密码
				newPassAgainChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String passStar = "";
				for (int i=0; i<newPassAgainChars.length; i++) {
					newPassAgainChars[i] = PasswordInputActivity.passwordChar[i];
					passStar += "*";
				}
				newPassAgainBtn.setText(passStar);
			} else {
				changePhonePassChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String passStar = "";
				for (int i=0; i<changePhonePassChars.length; i++) {
					changePhonePassChars[i] = PasswordInputActivity.passwordChar[i];
					passStar += "*";
				}
				passChangePhoneBtn.setText(passStar);
			}
			PasswordInputActivity.isChangePasswordOk = false;
			for (int i=0; i<PasswordInputActivity.passwordChar.length; i++) {
				PasswordInputActivity.passwordChar[i] = '9';
			}
			PasswordInputActivity.passwordCharLength = 0;
		}
		// Called on every resume for both SMS buttons, then the masked number is refreshed from
		// mUPay_User.
		btnCountDown(myBtnMessageHandler);
		btnCountDown(myBtnMessageHandler2);
		updateMobileDisplay();
	}

	/**
	 * 按下back键时提示退出
	 */
	@Override
	public void onMyBackPressed() {
		exitDialog();
	}

	/**
	 * 对手机号显示的更新：  前三位和第八位起显示真实数字  中间五位显示*
	 */
	private void updateMobileDisplay() {
		//手机号
		String mobileNum = mUPay_User.MobileNumber;
		// Indexes 3 to 7 are replaced, so the number needs at least eight characters. For example,
		// 12345678901 becomes 123*****901. The same masked text goes to all three views.
		char[] mobilenumberchar = mobileNum.toCharArray();
		for (int i=3; i<8; i++) {
			mobilenumberchar[i] = '*';
		}
		mobileNum = new String(mobilenumberchar);
		realPhoneNum.setText(mobileNum);
		phoneNumChangePass.setText("  手机号码：" + mobileNum);
		realOldPhoneNum.setText(mobileNum);
	}

	/**
	 * 判断用户输入的老密码是否合理
	 */
	protected boolean viableOldUserPW(char[] oldPass) {
		if (oldPass == null) {
			return false;
		}
		// Accepts lengths 6 through 12 inclusive: 5 or 13 characters return false, while 6 and 12
		// return true. Only the length is checked, not the content.
		if (oldPass.length<6 || oldPass.length>12) {
			return false;
		}
		return true;
	}

	/**
	 * 清空密码修改界面的所有全域变量，并将各界面弹出键盘上的文本改为空
	 */
	private void clearChangePassFields() {
		//清空数据
		mUPay_User.oldPass = null;
		mUPay_User.newPass = null;
		mUPay_User.newPassAgain = null;
		oldPassChars = null;
		newPassChars = null;
		newPassAgainChars = null;
		oldPassBtn.setText("");
		newPassBtn.setText("");
		newPassAgainBtn.setText("");
		shortMessageChangePass.setText("");
	}

	/**
	 * 清空手机号修改界面的所有全域变量，并将各界面弹出键盘上的文本改为空
	 */
	private void clearChangePhoneFields() {
		//清空数据
		changePhonePassChars = null;
		// mUPay_User is not touched here; the new number and SMS code are stored before this is
		// called.
		passChangePhoneBtn.setText("");
		oldPhoneNum.setText("");
		newPhoneNum.setText("");
		shortMessageChangePhone.setText("");
	}

	/**
	 * 监听网络请求结果
	 * 修改密码请求成功后，将各界面弹出键盘上的文本清空并切换到我的信息界面，并弹出对话框提示
	 * 修改手机号请求成功后，将各界面弹出键盘上的文本清空并切换到我的信息界面，并弹出对话框提示
	 * 获取短信验证码请求结束后，判断是否成功，并提示用户
	 */
	@Override
	protected void netConnectFinish() {
		// When the timeout dialog is shown, handling stops and no request field is cleared.
		if (timeoutExitDialog()) {//超时
			return;
		}
		if (changePasswordRequest != null) {
			if (changePasswordRequest.getIsRequestOk()) {				
				// Takes the new password from mUPay_User.newPass before clearChangePassFields
				// nulls that field. Password and newPassword then point to one array.
				mUPay_User.Password = mUPay_User.newPass;
				newPassword = mUPay_User.Password;
				layoutUserInfo.setVisibility(View.VISIBLE);
				layoutChangePass.setVisibility(View.GONE);
				layoutChangePhone.setVisibility(View.GONE);
				btnTitleMyInfo.setSelected(true);
				btnTitleChangePass.setSelected(false);
				btnTitleChangePhone.setSelected(false);
				UserMainActivity.showErrorAlert(this, (byte)1, (byte)7);
				clearChangePassFields();
			} else if (!changePasswordRequest.isMyCancel) {//未取消
				ToastInfo(changePasswordRequest.getRespDesc());
			}
			changePasswordRequest = null;
			netConnectProgressCancel();
		}
		if (changeMobileRequest != null) {
			if (changeMobileRequest.getIsRequestOk()) {	
				layoutUserInfo.setVisibility(View.VISIBLE);
				layoutChangePass.setVisibility(View.GONE);
				layoutChangePhone.setVisibility(View.GONE);
				btnTitleMyInfo.setSelected(true);
				btnTitleChangePass.setSelected(false);
				btnTitleChangePhone.setSelected(false);
				UserMainActivity.showErrorAlert(this, (byte)1, (byte)8);
				// Reads the new number and SMS code from the input fields before
				// clearChangePhoneFields empties them. updateMobileDisplay then masks the new
				// number.
				mUPay_User.MobileNumber = newPhoneNum.getText().toString();
				mUPay_User.MobileMac = shortMessageChangePhone.getText().toString();
				clearChangePhoneFields();
				updateMobileDisplay();
				changeMobileRequest = null;
			} else {
				ToastInfo(changeMobileRequest.getRespDesc());
				changeMobileRequest = null;
			}
			netConnectProgressCancel();
			// Returns early, so when a mobile-change reply was present, an SMS request reply is
			// not processed in the same call.
			return ;
		}
		// An SMS failure shows the server description. On success nothing is shown and the request
		// is just dropped.
		if (getShortMessage != null) {
			if (getShortMessage.getIsRequestOk()) {	
				getShortMessage = null;
			} else {
				ToastInfo(getShortMessage.getRespDesc());
				getShortMessage = null;
			}
			netConnectProgressCancel();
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
