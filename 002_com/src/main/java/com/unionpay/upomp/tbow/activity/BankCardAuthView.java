/*
 * Drives the bank-card step of PayItActivity over views the activity already holds, each looked up
 * by resource name. onStart hides the other pages through activity.onClose and marks this one
 * visible. getResult then reads the shared BaseTabActivity.mUPay_User and, by its panType, swaps
 * the first layout for the debit or credit layout. onResume copies a password out of the static
 * PasswordHolder. Three VerifyCodeHelper instances, one per layout, start as their layout shows
 * and are all closed by onClose.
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

/**
 * Bank-card page of PayItActivity. A first step takes card number, mobile and SMS code, then a debit or
 * credit step shows under layoutSelectCard. While isVisibleThis is false, the lifecycle and
 * network callbacks below return early.
 */
public class BankCardAuthView {
	/**
	 * Supplies every view, the title bar, the toasts and the tab buttons this page drives.
	 */
	PayItActivity activity;

	boolean agreementChecked = false;

	/**
	 * Only onStart sets this true and onClose sets it false; onResume and every network callback
	 * return early while it is false, so replies that arrive while another page shows are ignored
	 * here.
	 */
	protected boolean isVisibleThis = false;

	/**
	 * First-step layout: onStart and showAuthLayout show it, and getResult hides it once the card
	 * type is known.
	 */
	RelativeLayout layoutAuth1;

	/**
	 * Parent of the debit and credit layouts; onResume reads back a password only while this is
	 * visible.
	 */
	RelativeLayout layoutSelectCard;

	private Button nextButton;

	private Button cancelButton;

	EditText_CardNumber cardNumberInput;

	private TextView maskedCardNumberView;

	AutoCompleteTextView mobileInput;

	EditText checkoutInput;

	protected Button btn_tbow_auth_note_checkout;

	CheckBox checkBox;

	private TextView infoText;

	private TextView bankNameText;

	private RelativeLayout layoutDebit;

	private Button debitPasswordButton;

	/**
	 * Copy of the debit password taken in onResume, so that PasswordHolder can be reset; it is
	 * null until a password has been copied.
	 */
	char[] debitPassword;

	private RelativeLayout layoutCredit;

	Button expiryMonthButton;

	String expiryMonth = "";

	Button expiryYearButton;

	String expiryYear = "";

	private Button cvnButton;

	/**
	 * Filled from PasswordHolder like debitPassword, but while the credit layout shows; its masked
	 * text goes on the CVN button.
	 */
	char[] creditPassword;

	private Button cunchukOkButton;

	private Button cunchukCancelButton;

	private Button creditOkButton;

	private Button creditCancelButton;

	// 显示图片验证码
	protected VerifyCodeHelper mImageVerifyCode1;
	/**
	 * Ids in the order edit text, image view, progress bar, passed to VerifyCodeHelper as is. Set 1 serves the
	 * first step, set 2 debit and set 3 credit.
	 */
	private int[] verifyCodeIds1 = {
			MyBaseActivity.getResourceId("id",
					"editText_verify_code1"),
			MyBaseActivity.getResourceId("id",
					"imageView_verify_code1"),
			MyBaseActivity.getResourceId("id",
					"progressBar_verify_code1") };
	protected VerifyCodeHelper mImageVerifyCode2;
	private int[] verifyCodeIds2 = {
			MyBaseActivity.getResourceId("id",
					"editText_verify_code2"),
			MyBaseActivity.getResourceId("id",
					"imageView_verify_code2"),
			MyBaseActivity.getResourceId("id",
					"progressBar_verify_code2") };
	protected VerifyCodeHelper mImageVerifyCode3;
	private int[] verifyCodeIds3 = {
			MyBaseActivity.getResourceId("id",
					"editText_verify_code3"),
			MyBaseActivity.getResourceId("id",
					"imageView_verify_code3"),
			MyBaseActivity.getResourceId("id",
					"progressBar_verify_code3") };

	/**
	 * Expiry month labels; index 0 is "01".
	 */
	static final String[] MONTH_VALUES = { "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11", "12" };
	/**
	 * Static, so every new instance refills it in its constructor: a current year Y gives "Y"
	 * through "Y+9" in slots 0 to 9.
	 */
	static String[] YEAR_VALUES = new String[10];
	/**
	 * Both start at -1, which lies outside the 0-based ranges of MONTH_VALUES and YEAR_VALUES.
	 */
	int expiryMonthIndex = -1;
	int expiryYearIndex = -1;

	/**
	 * Each title starts as its raw TextAll entry, and that entry stays in use if decryption in the
	 * constructor throws.
	 */
	String authTitle = TextAll.Text_Pay_Info[0];
	private String debitTitle = TextAll.Text_Pay_Info[4];
	private String creditTitle = TextAll.Text_Pay_Info[5];

	/**
	 * Expects the activity's content to hold every id named here, since listeners are set on the
	 * found views straight away.
	 */
	public BankCardAuthView(PayItActivity activity) {
		this.activity = activity;
		try {
			// One try covers all three titles, so a failure on the first leaves the other two raw
			// as well.
			authTitle = DES3.decryptDES(TextAll.Text_Pay_Info[0],
					PayItActivity.MyKey3);

			debitTitle = DES3.decryptDES(TextAll.Text_Pay_Info[4],
					PayItActivity.MyKey3);
			creditTitle = DES3.decryptDES(TextAll.Text_Pay_Info[5],
					PayItActivity.MyKey3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int id = MyBaseActivity.getResourceId("id", "layout_tbow_auth1");
		layoutAuth1 = (RelativeLayout) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "layout_tbow_select_card");
		layoutSelectCard = (RelativeLayout) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id", "btn_tbow_auth1_next");
		nextButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "btn_tbow_auth1_cancel1");
		cancelButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_bankCard_number");
		cardNumberInput = (EditText_CardNumber) activity.findViewById(id);
		activity.bankCardNumAddSpace(cardNumberInput);
		id = MyBaseActivity.getResourceId("id", "editText_tbow_auth_bank_moblie");
		mobileInput = (AutoCompleteTextView) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id",
				"editText_tbow_auth_note_checkout");
		checkoutInput = (EditText) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "btn_tbow_auth_note_checkout");
		btn_tbow_auth_note_checkout = (Button) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id", "layout_auth_select_chuxuka");
		layoutDebit = (RelativeLayout) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "layout_auth_select_xinyongka");
		layoutCredit = (RelativeLayout) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id", "text_tbow_NEW7");
		maskedCardNumberView = (TextView) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id", "tbow_pay_NEW20");
		checkBox = (CheckBox) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "text_tbow_NEW22");
		infoText = (TextView) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id", "tbow_pay_NEW14");
		bankNameText = (TextView) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id",
				"btn_editText_tbow_auth_bankCard_password");
		debitPasswordButton = (Button) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_youxiaoqi_month");
		expiryMonthButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_xinyongka_youxiaoqi_year");
		expiryYearButton = (Button) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id", "btn_tbow_auth_xinyongka_CVN2");
		cvnButton = (Button) activity.findViewById(id);

		// 生成日期数据
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM");
		String date = ft.format(new Date());
		Common.log("date:" + date);

		// The format "yyyy-MM" puts the four-digit year first, so substring(0, 4) is the year.
		int year = Integer.valueOf(date.substring(0, 4));

		// i - year runs from 0 to 9, one value for each of the ten slots of YEAR_VALUES.
		for (int i = year; i < (year + 10); i++) {
			YEAR_VALUES[i - year] = i + "";
		}

		expiryMonthButton.setOnClickListener(new MonthPickerClickListener(this));
		expiryYearButton.setOnClickListener(new BirthYearPickerClickListener(this));

		id = MyBaseActivity.getResourceId("id", "btn_tbow_auth_ok_cunchuka");
		cunchukOkButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_cancel_cunchuka");
		cunchukCancelButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "btn_tbow_auth_ok_xinyongka");
		creditOkButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id",
				"btn_tbow_auth_cancel_xinyongka");
		creditCancelButton = (Button) activity.findViewById(id);

		// 封装的ImageVerifyCode imageVerifyCode
		mImageVerifyCode1 = new VerifyCodeHelper(activity, verifyCodeIds1);
		// Helpers 2 and 3 are built now but started only by showCardLayout, when their layout
		// appears.
		mImageVerifyCode2 = new VerifyCodeHelper(activity, verifyCodeIds2);
		mImageVerifyCode3 = new VerifyCodeHelper(activity, verifyCodeIds3);
		// Each listener is given this view, so it can read the fields above and call the
		// package-level methods.
		btn_tbow_auth_note_checkout.setOnClickListener(new SendSmsCodeListener(this));
		nextButton.setOnClickListener(new CardBankInfoQueryListener(this));
		cancelButton.setOnClickListener(new CardBackPressListener(this));
		debitPasswordButton.setOnClickListener(new CardPasswordConfirmListener(this));
		cunchukOkButton.setOnClickListener(new CardPayWithPasswordListener(this));
		cunchukCancelButton.setOnClickListener(new CardInputClearListener(this));
		cvnButton.setOnClickListener(new CvnConfirmListener(this));
		creditOkButton.setOnClickListener(new CardPayClickListener(this));
		creditCancelButton.setOnClickListener(new CardInputResetListener(this));
		checkBox.setOnCheckedChangeListener(new AgreementCheckChangeListener(this));
		// 填充数据
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity.mContext, android.R.layout.simple_dropdown_item_1line,BaseTabActivity.oldUserMobile);
		// The mobile field suggests entries from BaseTabActivity.oldUserMobile.
		mobileInput.setAdapter(adapter);
	}

	/**
	 * 到这个页面
	 */
	protected void onStart() {
		// Runs first, so the page starts from the activity's closed state and only then marks
		// itself visible.
		activity.onClose();
		isVisibleThis = true;

		// Title index 0 belongs to this page; CashCardView uses 1.
		activity.titleBar_name.setText(PayItActivity.getTitleName(0));

		layoutAuth1.setVisibility(View.VISIBLE);
		layoutSelectCard.setVisibility(View.GONE);

		// Only the auth tab button shows as selected.
		activity.m_Button_auth.setSelected(true);
		activity.m_Button_quick.setSelected(false);
		activity.m_Button_cashcard.setSelected(false);

		activity.setTitle_info2(0, authTitle);
		
		// Only the first-step code starts here; the debit and credit codes start with their own
		// layout.
		mImageVerifyCode1.onStart();
	}

	/**
	 * 查询成功后
	 */
	protected void show() {
		// 把查询成功后返回的信息显示在页面上
		infoText.setText(activity.getShortMessage.getSecureInfo);
	}

	/**
	 * 获取信息并显示
	 */
	protected void getResult() {

		// panType picks the branch: "02" toasts a message and restarts the first-step code,
		// leaving the first layout in place; "00" is credit and "01" is debit. Any other value
		// changes nothing.
		if (BaseTabActivity.mUPay_User.panType.equals("02")) {
			activity.ToastInfoDES3(TextAll.ToastInfoText[60]);
			
			// 显示图片验证码
			mImageVerifyCode1.onStart();
		}
		if (BaseTabActivity.mUPay_User.panType.equals("00")) {
			// 1 selects the credit layout in showCardLayout, which starts helper 3.
			showCardLayout(1);
			activity.setTitle_info2(1, creditTitle);
			
			layoutAuth1.setVisibility(View.GONE);
			layoutSelectCard.setVisibility(View.VISIBLE);

			// The mask keeps the first and last four characters, so pan 1234567890123456 gives
			// "1234****3456"; the pan needs at least four characters.
			char[] card = BaseTabActivity.mUPay_User.pan;
			int len = card.length;

			// 信用卡
			String firstFour = String.valueOf(card, 0, 4);
			String lastFour = String.valueOf(card, len - 4, 4);
			String cardHint = firstFour + "****" + lastFour;
			maskedCardNumberView.setText(cardHint);

			bankNameText.setText(BaseTabActivity.mUPay_User.panBank + "（信用卡）");
		}

		if (BaseTabActivity.mUPay_User.panType.equals("01")) {

			// 0 selects the debit layout and starts helper 2.
			showCardLayout(0);
			activity.setTitle_info2(1, debitTitle);

			layoutAuth1.setVisibility(View.GONE);
			layoutSelectCard.setVisibility(View.VISIBLE);

			char[] card = BaseTabActivity.mUPay_User.pan;
			int len = card.length;

			// 储蓄卡
			String firstFour = String.valueOf(card, 0, 4);
			String lastFour = String.valueOf(card, len - 4, 4);
			String cardHint = firstFour + "****" + lastFour;
			maskedCardNumberView.setText(cardHint);

			bankNameText.setText(BaseTabActivity.mUPay_User.panBank + "（借记卡）");
		}

	}

	protected void onResume() {
		if (!isVisibleThis)
			return;

		activity.titleBar_name.setText(PayItActivity.getTitleName(0));

		Common.logD("onResume2", layoutSelectCard.getVisibility() + "");
		
		// While the first layout shows there is no password field to fill, so the method returns
		// before the holder is touched.
		if (layoutSelectCard.getVisibility() != View.VISIBLE)
			return;

		// isChangePasswordOk marks a fresh entry. Clearing it here means the same entry is not
		// copied again on a later resume.
		if (layoutDebit.getVisibility() == View.VISIBLE
				&& PasswordHolder.isChangePasswordOk) {
			// Copies passwordCharLength characters and shows one '*' per character, so a length of
			// 6 gives "******".
			debitPassword = new char[PasswordHolder.passwordCharLength];
			PasswordHolder.isChangePasswordOk = false;
			String data = "";
			for (int i = 0; i < debitPassword.length; i++) {
				debitPassword[i] = PasswordHolder.passwordChar[i];
				data = data + "*";
			}
			debitPasswordButton.setText(data);
		}

		// If the debit branch ran, it has already cleared the flag, so at most one copy is made
		// per entry.
		if (layoutCredit.getVisibility() == View.VISIBLE
				&& PasswordHolder.isChangePasswordOk) {
			creditPassword = new char[PasswordHolder.passwordCharLength];
			PasswordHolder.isChangePasswordOk = false;
			String data = "";
			for (int i = 0; i < creditPassword.length; i++) {
				creditPassword[i] = PasswordHolder.passwordChar[i];
				data = data + "*";
			}
			cvnButton.setText(data);
		}

		// 恢复为9
		for (int i = 0; i < PasswordHolder.passwordChar.length; i++) {
			PasswordHolder.passwordChar[i] = '9';
		}
		PasswordHolder.passwordCharLength = 0;
	}

	/**
	 * All four layouts are hidden, so the next onStart or getResult decides what shows.
	 */
	protected void onClose() {
		layoutAuth1.setVisibility(View.GONE);
		layoutSelectCard.setVisibility(View.GONE);
		layoutDebit.setVisibility(View.GONE);
		layoutCredit.setVisibility(View.GONE);
		isVisibleThis = false;

		// 忽略图片验证码的查询
		mImageVerifyCode1.onClosed();
		mImageVerifyCode2.onClosed();
		mImageVerifyCode3.onClosed();
	}

	/**
	 * 0 is debit; any other value is credit.
	 */
	private void showCardLayout(int i) {
		if (i == 0) {
			// 借记卡
			layoutDebit.setVisibility(View.VISIBLE);
			layoutCredit.setVisibility(View.GONE);
			
			// 显示图片验证码 借记卡
			mImageVerifyCode2.onStart();
			
		} else {
			// 信用卡
			layoutDebit.setVisibility(View.GONE);
			layoutCredit.setVisibility(View.VISIBLE);
			// 显示图片验证码 信用卡
			mImageVerifyCode3.onStart();
		}
	}

	/**
	 * This handler and the next two do nothing beyond the visibility check. Image-code replies
	 * come through the _NetVerifyCode handlers below.
	 */
	protected void netConnectFinish() {
		if (!isVisibleThis)
			return;

	}

	public void timeoutManage() {
		if (!isVisibleThis)
			return;
	}

	// 网络错误
	public void connectErrorManage() {
		if (!isVisibleThis)
			return;
	}
	
	/**
	 * 图片验证码网络查询完成时
	 */
	protected void netConnectFinish_NetVerifyCode() {
		// Each helper that reports isFinishURL gets setFinishURL; the three checks are
		// independent, so more than one helper can be handled in one call.
		if (!isVisibleThis)
			return;
		// 设置验证码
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

	// 网络超时
	public void timeoutManage_NetVerifyCode() {
		// Timeout and error take the same path as success, so each finished helper is handled even
		// when its request failed.
		if (!isVisibleThis)
			return;
		// 设置验证码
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

	// 网络错误
	public void connectErrorManage_NetVerifyCode() {
		if (!isVisibleThis)
			return;
		// 设置验证码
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

	// 返回银行卡认证的第一步页面
	void showAuthLayout() {
		// Hides layoutSelectCard but leaves the debit and credit layouts as they are, since
		// getResult sets them again; restarts helper 1 and restores the first-step title.
		layoutAuth1.setVisibility(View.VISIBLE);
		layoutSelectCard.setVisibility(View.GONE);
		mImageVerifyCode1.onStart();
		activity.setTitle_info2(0, authTitle);
	}

}
