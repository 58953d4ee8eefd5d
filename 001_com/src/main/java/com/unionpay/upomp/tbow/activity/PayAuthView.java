/*
 * Runs the card-authentication payment flow in PayActivity across two pages: an account page with
 * card number, mobile number, SMS code and image code 1, and a card page holding either a debit
 * panel with a password button or a credit panel with expiry and CVN2 buttons. getResult reads
 * BaseActivity.mUPay_User.panType, switches to the matching panel and shows a masked card number.
 * onResume copies keypad input from PasswordInputActivity's static fields into the password or
 * CVN2 array, depending on which panel is visible. isVisibleThis gates every callback, and each
 * image code is started when its page appears and closed in onClose.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.EditText_CardNumber;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayAuthView {
	private PayActivity activity;
	private boolean isNoteChecked = false;
	protected boolean isVisibleThis = false;// 当前界面是否可见
	private RelativeLayout authLayout;
	private RelativeLayout selectCardLayout;
	private Button nextButton;// 下一步按钮
	private Button cancelButton;// 放弃支付
	private EditText_CardNumber cardNumberEdit;// 银行卡号
	private TextView maskedPanText;
	private AutoCompleteTextView mobileEdit;// 手机号
	/**
	 * 输入短信验证码
	 */
	private EditText noteCheckoutEdit;// 验证码
	protected Button btn_tbow_auth_note_checkout;

	/**
	 * 阅读并同意
	 */
	private CheckBox agreeCheckBox;
	private TextView secureInfoText;
	private TextView cardTypeText;
	/**
	 * 选择卡类型
	 */
	private RelativeLayout debitLayout;// 借记卡
	/**
	 * 输入卡密码
	 */
	private Button passwordButton;// 密码
	/**
	 * Debit card password copied from the keypad buffer in onResume; unset until the keypad has
	 * returned.
	 */
	private char[] debitPasswordChars;

	private RelativeLayout creditLayout;// 信用卡
	private Button expiryMonthButton;// 月
	private String selectedMonth = "";
	/**
	 * 选择有效期
	 */

	private Button expiryYearButton;// 年
	private String selectedYear = "";
	private Button cvn2Button;// CVN
	/**
	 * 输入CVN2
	 */
	private char[] creditCvnChars;
	private Button savedCardOkButton;// 借记卡的确定
	private Button savedCardCancelButton;// 借记卡的取消
	/**
	 * 支付
	 */
	private Button creditOkButton;// 信用卡的确定
	private Button creditCancelButton;// 信用卡的取消
	// 图形验证码
	protected ImageVerifyCode mImageVerifyCode1;
	/**
	 * Three image codes, one per page: code 1 on the account page (onStart, showAuthLayout), code
	 * 2 on the debit panel and code 3 on the credit panel (switchCardPanel).
	 */
	private int[] verifyCode1Ids = new int[] {
			MyBaseActivity.getResourceId("id", "editText_verify_code1"),
			MyBaseActivity.getResourceId("id", "imageView_verify_code1"),
			MyBaseActivity.getResourceId("id", "progressBar_verify_code1") };
	protected ImageVerifyCode mImageVerifyCode2;
	private int[] verifyCode2Ids = new int[] {
			MyBaseActivity.getResourceId("id", "editText_verify_code2"),
			MyBaseActivity.getResourceId("id", "imageView_verify_code2"),
			MyBaseActivity.getResourceId("id", "progressBar_verify_code2") };
	protected ImageVerifyCode mImageVerifyCode3;
	private int[] verifyCode3Ids = new int[] {
			MyBaseActivity.getResourceId("id", "editText_verify_code3"),
			MyBaseActivity.getResourceId("id", "imageView_verify_code3"),
			MyBaseActivity.getResourceId("id", "progressBar_verify_code3") };
	/**
	 * Two-digit month strings, "01" to "12".
	 */
	private static final String[] MONTHS = new String[] { "01", "02", "03",
			"04", "05", "06", "07", "08", "09", "10", "11", "12" };
	/**
	 * Static, so every constructor refills the same array: if the current year is Y, it holds Y
	 * through Y+9 as strings in slots 0 to 9.
	 */
	private static String[] YEARS = new String[10];
	private int monthIndex = -1;
	private int yearIndex = -1;

	/**
	 * Each title starts as the stored encrypted text and becomes its DES3-decrypted form in the
	 * constructor; if decryption throws, the remaining values keep their encrypted form.
	 */
	private String authTitle = TextAll.Text_Pay_Info[0];
	private String debitTitle = TextAll.Text_Pay_Info[4];
	private String creditTitle = TextAll.Text_Pay_Info[5];

	public PayAuthView(PayActivity activity) {
		this.activity = activity;
		try {
			authTitle = DES3.decryptDES(TextAll.Text_Pay_Info[0],
					PayActivity.MyKey3);
			debitTitle = DES3.decryptDES(TextAll.Text_Pay_Info[4],
					PayActivity.MyKey3);
			creditTitle = DES3.decryptDES(TextAll.Text_Pay_Info[5],
					PayActivity.MyKey3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int contentLayout_2 = MyBaseActivity.getResourceId("id",
				"layout_tbow_auth1");
		authLayout = (RelativeLayout) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"layout_tbow_select_card");
		selectCardLayout = (RelativeLayout) this.activity
				.findViewById(contentLayout_2);
		// 输入账号页
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth1_next");// 下一步
		nextButton = (Button) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth1_cancel1");// 放弃支付
		cancelButton = (Button) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_bankCard_number");// 卡号
		cardNumberEdit = (EditText_CardNumber) this.activity
				.findViewById(contentLayout_2);
		this.activity.bankCardNumAddSpace(cardNumberEdit);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_bank_moblie");// 手机号
		mobileEdit = (AutoCompleteTextView) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_note_checkout");// 验证码
		noteCheckoutEdit = (EditText) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_note_checkout");// 获取验证码
		btn_tbow_auth_note_checkout = (Button) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"layout_auth_select_chuxuka");// 借记卡界面
		debitLayout = (RelativeLayout) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"layout_auth_select_xinyongka");// 信用卡界面
		creditLayout = (RelativeLayout) this.activity
				.findViewById(contentLayout_2);
		// 选择卡界面的控件
		contentLayout_2 = MyBaseActivity
				.getResourceId("id", "text_tbow_NEW7"); // 选择卡界面的卡号
		maskedPanText = (TextView) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"tbow_pay_NEW20");// 阅读并同意复选框
		agreeCheckBox = (CheckBox) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity
				.getResourceId("id", "text_tbow_NEW22"); // 选择卡界面的显示安全信息
		secureInfoText = (TextView) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity
				.getResourceId("id", "tbow_pay_NEW14");// 借记卡
		cardTypeText = (TextView) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_editText_tbow_auth_bankCard_password");// 输入密码按钮
		passwordButton = (Button) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_youxiaoqi_month");// 月
		expiryMonthButton = (Button) this.activity
				.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_youxiaoqi_year");// 年
		expiryYearButton = (Button) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_CVN2");// CVN
		cvn2Button = (Button) this.activity.findViewById(contentLayout_2);
		// 有效期的月份选择
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
		String date = sDateFormat.format(new Date());
		Common.log("date:" + date);
		int yearNow = Integer.valueOf(date.substring(0, 4));
		for (int i = yearNow; i < yearNow + 10; i++) {
			YEARS[i - yearNow] = "" + i;
		}
		expiryMonthButton.setOnClickListener(new MonthPickerClickListener(this));
		expiryYearButton.setOnClickListener(new YearPickerClickListener(this));
		// 输入借记卡密码的
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_ok_cunchuka");// 确定借记卡
		savedCardOkButton = (Button) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_cancel_cunchuka");// 清除借记卡
		savedCardCancelButton = (Button) this.activity
				.findViewById(contentLayout_2);
		// 输入信用卡
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_ok_xinyongka");// 确定信用卡
		creditOkButton = (Button) this.activity.findViewById(contentLayout_2);
		contentLayout_2 = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_cancel_xinyongka");// 清除信用卡
		creditCancelButton = (Button) this.activity
				.findViewById(contentLayout_2);

		// /////////////////////////////////////////////////////////////
		// 设置页面的点击事件
		// /////////////////////////////////////////////////////////////
		mImageVerifyCode1 = new ImageVerifyCode(this.activity, verifyCode1Ids);
		mImageVerifyCode2 = new ImageVerifyCode(this.activity, verifyCode2Ids);
		mImageVerifyCode3 = new ImageVerifyCode(this.activity, verifyCode3Ids);
		// 短信验证码
		btn_tbow_auth_note_checkout
				.setOnClickListener(new GetMessageCodeClickListener(this));
		nextButton.setOnClickListener(new GetBankInfoClickListener(this));
		cancelButton.setOnClickListener(new PayAuthBackClickListener(this));
		passwordButton
				.setOnClickListener(new CardPasswordKeypadClickListener(this));
		savedCardOkButton.setOnClickListener(new SubmitCardPasswordClickListener(this));
		savedCardCancelButton.setOnClickListener(new ResetInputClickListener(this));
		cvn2Button.setOnClickListener(new CvnKeypadClickListener(this));
		creditOkButton.setOnClickListener(new SubmitPayClickListener(this));
		creditCancelButton.setOnClickListener(new ClearInputClickListener(this));
		agreeCheckBox
				.setOnCheckedChangeListener(new AgreeCheckedChangeListener(this));
		// The mobile field's drop-down suggestions come from BaseActivity.oldUserMobile.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity.mContext, android.R.layout.simple_dropdown_item_1line,
				BaseActivity.oldUserMobile);
		// 设置AutoCompleteTextView的Adapter
		mobileEdit.setAdapter(adapter);
	}

	/**
	 * start Activity
	 */
	protected void onStart() {
		// The activity closes the current panel first, and the flag is set only afterwards, so a
		// close that reaches this class's onClose cannot leave it false.
		activity.onClose();
		isVisibleThis = true;

		activity.titleBar_name.setText(PayActivity.getTitleName(0));
		authLayout.setVisibility(View.VISIBLE);
		// The view always opens on the account page with the card page hidden, so a new entry
		// never resumes on a card panel.
		selectCardLayout.setVisibility(View.GONE);
		activity.m_Button_auth.setSelected(true);
		activity.m_Button_quick.setSelected(false);
		activity.m_Button_cashcard.setSelected(false);
		activity.setTitle_info2(0, authTitle);
		mImageVerifyCode1.onStart();
	}

	protected void show() {
		// 安全支付建议
		secureInfoText.setText(activity.getShortMessage.getSecureInfo);
	}

	/**
	 * The three checks are separate ifs on panType. "02" only shows a toast and reloads image code
	 * 1, leaving the account page up; "00" opens the credit panel and "01" the debit panel. Any
	 * other value changes nothing on screen.
	 */
	protected void getResult() {
		// 卡类型 01借记卡 02预付卡 00信用卡
		if (BaseActivity.mUPay_User.panType.equals("02")) {
			activity.ToastInfoDES3(TextAll.ToastInfoText[60]);
			// 刷新图片验证码
			mImageVerifyCode1.onStart();
		}
		if (BaseActivity.mUPay_User.panType.equals("00")) {
			switchCardPanel(1);
			activity.setTitle_info2(1, creditTitle);
			authLayout.setVisibility(View.GONE);
			selectCardLayout.setVisibility(View.VISIBLE);
			char cardNum[] = BaseActivity.mUPay_User.pan;
			int len = cardNum.length;
			// The first and last four characters are kept with four '*' between them, e.g.
			// "1234567890123456" becomes "1234****3456". pan needs at least four characters,
			// otherwise String.valueOf throws.
			String panHead = String.valueOf(cardNum, 0, 4);
			String panEnd = String.valueOf(cardNum, len - 4, 4);
			String pan = panHead + "****" + panEnd;
			maskedPanText.setText(pan);
			cardTypeText.setText(BaseActivity.mUPay_User.panBank+"（信用卡）");
		}
		if (BaseActivity.mUPay_User.panType.equals("01")) {
			// Same steps as the credit branch, but with the debit panel, title and label.
			switchCardPanel(0);
			activity.setTitle_info2(1, debitTitle);
			authLayout.setVisibility(View.GONE);
			selectCardLayout.setVisibility(View.VISIBLE);
			char cardNum[] = BaseActivity.mUPay_User.pan;
			int len = cardNum.length;
			String panHead = String.valueOf(cardNum, 0, 4);
			String panEnd = String.valueOf(cardNum, len - 4, 4);
			String pan = panHead + "****" + panEnd;
			maskedPanText.setText(pan);
			cardTypeText.setText(BaseActivity.mUPay_User.panBank+"（借记卡）");
		}
	}

	/**
	 * call it after PasswordInputActivity
	 */
	protected void onResume() {
		if (!isVisibleThis) {
			return;
		}
		activity.titleBar_name.setText(PayActivity.getTitleName(0));
		Common.logD(
				"onResume2",
				selectCardLayout.getVisibility() + "");
		// Keypad results apply only on the card page; on the account page the method returns here,
		// before the shared buffer is wiped further down.
		if (selectCardLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		// switchCardPanel leaves only one panel visible, so the result goes either to the debit
		// password or to the credit CVN2, never both. Each button shows one '*' per character, and
		// the flag is cleared at once so the same input is not taken twice.
		if (debitLayout.getVisibility() == View.VISIBLE) {
			// 控制界面控件
			if (PasswordInputActivity.isChangePasswordOk) {
				// 输入借记卡密码
				debitPasswordChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String P = "";
				for (int i = 0; i < debitPasswordChars.length; i++) {
					debitPasswordChars[i] = PasswordInputActivity.passwordChar[i];
					P = P + "*";
				}
				passwordButton.setText(P);
			}
		}
		if (creditLayout.getVisibility() == View.VISIBLE) {
			// 控制界面控件
			if (PasswordInputActivity.isChangePasswordOk) {
				// 输入信用卡CVN
				creditCvnChars = new char[PasswordInputActivity.passwordCharLength];
				PasswordInputActivity.isChangePasswordOk = false;
				String P = "";
				for (int i = 0; i < creditCvnChars.length; i++) {
					creditCvnChars[i] = PasswordInputActivity.passwordChar[i];
					P = P + "*";
				}
				cvn2Button.setText(P);
			}
		}
		// Every slot of the shared static buffer is overwritten with '9' and its length reset to
		// 0, so the typed characters do not remain in PasswordInputActivity.
		for (int i = 0; i < PasswordInputActivity.passwordChar.length; i++) {
			PasswordInputActivity.passwordChar[i] = '9';
		}
		PasswordInputActivity.passwordCharLength = 0;
	}

	/**
	 * call it start a new Activity
	 */
	protected void onClose() {
		// Hides both pages and both card panels and closes all three image codes, so nothing from
		// this view stays on screen or loading.
		authLayout.setVisibility(View.GONE);
		selectCardLayout.setVisibility(View.GONE);
		debitLayout.setVisibility(View.GONE);
		creditLayout.setVisibility(View.GONE);
		isVisibleThis = false;
		mImageVerifyCode1.onClosed();
		mImageVerifyCode2.onClosed();
		mImageVerifyCode3.onClosed();
	}

	/**
	 * 与网络交互
	 */
	protected void netConnectFinish() {
		if (!isVisibleThis) {
			return;
		}
	}

	public void timeoutManage() {
		if (!isVisibleThis) {
			return;
		}
	}

	public void connectErrorManage() {
		if (!isVisibleThis) {
			return;
		}
	}

	/**
	 * 与网络交互
	 */
	protected void netConnectFinish_NetVerifyCode() {
		if (!isVisibleThis) {
			return;
		}
		// Each image code is checked on its own, since any of the three may be the one whose load
		// has finished.
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
		if (mImageVerifyCode2.isFinishURL()) {
			mImageVerifyCode2.setFinishURL();
		}
		if (mImageVerifyCode3.isFinishURL()) {
			mImageVerifyCode3.setFinishURL();
		}
	}

	public void timeoutManage_NetVerifyCode() {
		if (!isVisibleThis) {
			return;
		}
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
		if (mImageVerifyCode2.isFinishURL()) {
			mImageVerifyCode2.setFinishURL();
		}
		if (mImageVerifyCode3.isFinishURL()) {
			mImageVerifyCode3.setFinishURL();
		}
	}

	public void connectErrorManage_NetVerifyCode() {
		if (!isVisibleThis) {
			return;
		}
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
		if (mImageVerifyCode2.isFinishURL()) {
			mImageVerifyCode2.setFinishURL();
		}
		if (mImageVerifyCode3.isFinishURL()) {
			mImageVerifyCode3.setFinishURL();
		}
	}

	/**
	 * 显示隐藏布局
	 * 
	 * @param type
	 *            0储蓄卡，1信用卡
	 */
	private void switchCardPanel(int type) {
		// 0 shows the debit panel; any other value shows the credit panel. Each branch starts the
		// image code that belongs to the panel it shows.
		if (type == 0) {
			debitLayout.setVisibility(View.VISIBLE);
			creditLayout.setVisibility(View.GONE);
			mImageVerifyCode2.onStart();
		} else {
			debitLayout.setVisibility(View.GONE);
			creditLayout.setVisibility(View.VISIBLE);
			mImageVerifyCode3.onStart();
		}
	}

	// 返回输入账号页
	private void showAuthLayout() {
		// Reverses getResult's switch: the account page comes back, the card page is hidden, image
		// code 1 is reloaded and the account title is restored.
		authLayout.setVisibility(View.VISIBLE);
		selectCardLayout.setVisibility(View.GONE);
		mImageVerifyCode1.onStart();
		activity.setTitle_info2(0, authTitle);
	}
}
