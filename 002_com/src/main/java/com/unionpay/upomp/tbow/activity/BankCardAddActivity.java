/*
 * Collects the details needed to bind a new bank card, checks them and sends a bind request, then
 * hands off to the result screen. onCreate builds the expiry-year list and attaches the listeners.
 * bindViews fills in the real name and a masked phone number, and sets the form to debit card. The
 * card password and CVN2 come back through the static PasswordHolder, which onResume copies out
 * and then wipes. confirmBindCard checks the input and fills the shared mUPay_User record,
 * submitBindCard starts the request, and netConnectFinish stores the outcome on mUPay_User for
 * BankCardAddResultActivity to read.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_6_2_Bind_Bank_Card;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加银行卡界面
 */

public class BankCardAddActivity extends BaseTabActivity {

	private TextView realNameText;
	private RadioButton creditCardRadio;
	private RadioButton debitCardRadio;
	EditText cardNumEdit;
	Button validityMonthButton;
	Button validityYearButton;
	private Button cvn2Button;
	private Button cardPassButton;
	EditText phoneNumEdit;
	EditText shortMessageEdit;
	Button shortMessageButton;
	private CheckBox setDefaultCheckBox;
	private Button confirmButton;
	private Button backButton;
	
	RelativeLayout creditOptionLayout;
	/**
	 * CVN2&有效期的层
	 */
	RelativeLayout cvn2Layout;
	
	/**
	 * 和借记卡一致:0;和贷记卡一致:1
	 */
	byte passwordState = 0;
	
	/**
	 * Card password and CVN2, copied from PasswordHolder in onResume. They stay null until
	 * entered, and confirmBindCard passes them to its validators and stores them on mUPay_User.
	 */
	char[] cardPassChars = null;
	char[] cvn2Chars = null;
	
	/**
	 * 用于界面显示的手机号码
	 */
	private String bindcardMobileNum = "";
	
	String[] monthOptions = {"01","02","03","04","05","06","07","08","09","10","11","12"};
	/**
	 * Filled in onCreate with ten consecutive years, starting at the current one.
	 */
	String[] yearOptions = new String[10];
	int monthIndex = -1;
	int yearIndex = -1;
	
	/**
	 * 信用卡有效期-月
	 */
	String validityMonth = "";
	/**
	 * 信用卡有效期-年
	 */
	String validityYear = "";
	
	/**
	 * Set only while a request started by submitBindCard is pending, which lets netConnectFinish
	 * tell its response apart from the SMS-code request.
	 */
	private UPay_6_2_Bind_Bank_Card bindCardRequest;
	
	public Handler myBtnMessageHandler = new CaCountdownHandler(this);
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_add_card"));
		
		// The year is the first four characters of the yyyy-MM string. If the current year is Y,
		// the options become the strings Y through Y+9, which exactly fills the ten slots.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");// 设置日期格式
		String date = df.format(new Date());
		
		Common.log("date:" +date);
		int year = Integer.valueOf(date.substring(0, 4));
		for(int i = year ; i<(year+10) ; i++){
			yearOptions[i-year] = i + "";
		}
		
		// bindViews must run before the listeners are attached, because it assigns the buttons
		// they are set on.
		bindViews();
		
		cardPassButton.setOnClickListener(new OpenPasswordCardClickListener(this));
		validityMonthButton.setOnClickListener(new ValidityMonthPickerListener(this));
		validityYearButton.setOnClickListener(new YearPickerListener(this));
		cvn2Button.setOnClickListener(new OpenCvn2InputClickListener(this));
		shortMessageButton.setOnClickListener(new SendShortMessageClickListener(this));
		confirmButton.setOnClickListener(new CaSubmitClickListener(this));
		backButton.setOnClickListener(new OpenCmAndFinishAltClickListener(this));
		
		creditCardRadio.setOnClickListener(new ClearCardDetailsShowListener(this));
		debitCardRadio.setOnClickListener(new ClearCardDetailsHideListener(this));
	}

	/**
	 * 页面入栈,出栈时的特殊显示
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(10));
		
		// PasswordHolder is static state shared with the password input screen. When it reports a
		// finished entry, passwordState decides whether the characters are the card password (0)
		// or the CVN2 (1), and the button shows one asterisk per character.
		if (PasswordHolder.isChangePasswordOk) {
			if(passwordState == 0){
				cardPassChars = new char[PasswordHolder.passwordCharLength];
				String cardPassString = "";
				for (int i = 0; i < cardPassChars.length; i++) {
					cardPassChars[i] = PasswordHolder.passwordChar[i];
					cardPassString += "*";
				}
				cardPassButton.setText(cardPassString);
			}else if(passwordState == 1){
				cvn2Chars = new char[PasswordHolder.passwordCharLength];
				String cvn2String = "";
				for (int i = 0; i < cvn2Chars.length; i++) {
					cvn2Chars[i] = PasswordHolder.passwordChar[i];
					cvn2String += "*";
				}
				cvn2Button.setText(cvn2String);
			}
			// The flag is cleared and passwordState is set to -1, so a later resume copies nothing
			// until the state is set to 0 or 1 again.
			PasswordHolder.isChangePasswordOk = false;
		}
		passwordState = -1;
		// The shared buffer is overwritten with '9' and its length zeroed, so the entered
		// characters do not stay in static memory after they are copied.
		for (int i = 0; i < PasswordHolder.passwordChar.length; i++) {
			PasswordHolder.passwordChar[i] = '9';
		}
		PasswordHolder.passwordCharLength = 0;
	}
	
	@Override
	public void onMyBackPressed() {
		/**
		 * 此处返回时前往银行卡列表界面
		 */
		Intent intent = new Intent(BankCardAddActivity.this,BankCardListActivity.class);
		startActivity(intent);
		this.finish();
	}

	private void bindViews() {
		
		cvn2Layout = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_cvn2_main"));
		creditOptionLayout = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "rl_credit_card_option"));
		cardPassButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_card_pass"));
		
		realNameText = (TextView)findViewById(MyBaseActivity.getResourceId("id", "tv_real_binding_user_name"));
		findViewById(MyBaseActivity.getResourceId("id", "rg_two_types"));
		debitCardRadio = (RadioButton)findViewById(MyBaseActivity.getResourceId("id", "rb_debit_card"));
		creditCardRadio = (RadioButton)findViewById(MyBaseActivity.getResourceId("id", "rb_credit_card"));
		cardNumEdit = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_card_num"));
		validityMonthButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_validity_month"));
		validityYearButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_validity_year"));
		cvn2Button = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_cvn2"));
		phoneNumEdit = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_phone_num"));
		shortMessageEdit = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_short_message"));
		shortMessageButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_short_message"));
		setDefaultCheckBox = (CheckBox)findViewById(MyBaseActivity.getResourceId("id", "cb_set_default"));
		confirmButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_confirm"));
		backButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "btn_back"));
		
		realNameText.setText(mUPay_User.Name);
		
		// Debit is the default type. panType "00" is the value confirmBindCard checks to choose
		// the debit path.
		debitCardRadio.setChecked(true);
		mUPay_User.panType = "00";
		
		setDefaultCheckBox.setChecked(true);

		// Characters 3 to 7 of the stored number are masked, so 12345678901 shows as 123*****901.
		// The masked string is kept so that a later check can tell whether the user edited the
		// field. The stored number must have at least eight characters.
		bindcardMobileNum = mUPay_User.MobileNumber;
		char[] TEMP = bindcardMobileNum.toCharArray();
		for (int i = 3; i < 3 + 5; i++) {
			TEMP[i] = '*';
		}
		bindcardMobileNum  = new String(TEMP);
		phoneNumEdit.setText(bindcardMobileNum);
		
		
		// Password and CVN2 left on the shared user record by earlier use are cleared.
		mUPay_User.cardPass = null;
		mUPay_User.cvn2 = null;
		bankCardNumAddSpace(cardNumEdit);
	}
	
	/**
	 * 网络请求结束<br>用于处理网络请求结果
	 */
	protected void netConnectFinish() {
		// When the timeout dialog takes the event, nothing else is processed.
		if (timeoutExitDialog())
			return;
		// Handles the SMS code request. A failure shows the server's description, and in both
		// cases the request is dropped so a later call does not handle it again.
		if (getShortMessage != null) {
			if (getShortMessage.getIsRequestOk()) {
				getShortMessage = null;
			} else {
				ToastInfo(getShortMessage.getRespDesc());
				getShortMessage = null;
			}
			netConnectProgressCancel();
		}
		// The bind outcome and the server's description are stored on mUPay_User, and the result
		// screen is opened whether the bind worked or not.
		if (bindCardRequest != null) {
			mUPay_User.cardError = bindCardRequest.getRespDesc();
			if (bindCardRequest.getIsRequestOk()) {
				mUPay_User.isBindCardSuccess = true;
			} else {
				mUPay_User.isBindCardSuccess = false;
			}
			netConnectProgressCancel();
			bindCardRequest = null;
			startActivity(new Intent(this,BankCardAddResultActivity.class));
			this.finish();
			clearActivity();
		}
	}
	
	/**
	 * Works out the full mobile number and stores it in mUPay_User.bindcardMobileNum. Untouched
	 * masked text maps to the real stored number. An edited value must be 11 characters and start
	 * with 1. Any non-digit position is then filled from the real number at the same index, so
	 * editing 123*****901 to 123*****902 gives 12345678902.
	 */
	final boolean viableBindcardMobileNum(String bindcardMobileN) {
		if (bindcardMobileN.equals(bindcardMobileNum)) {
			mUPay_User.bindcardMobileNum = mUPay_User.MobileNumber;
			return true;
		} else if (bindcardMobileN == null || bindcardMobileN.equals("")) {
			// 判断是否填写手机号
			ToastInfoDES3(TextAll.ToastInfoText[2]);
			return false;
		} else if (bindcardMobileN.length() != 11 || !bindcardMobileN.startsWith("1")) {
			// 判断当前手机号是否满足要求
			ToastInfoDES3(TextAll.ToastInfoText[6]);
			return false;
		} else {
			int numCount = 0;
			for (int i = 0; i < bindcardMobileN.length(); i++) {
				if (bindcardMobileN.charAt(i) >= '0'
						&& bindcardMobileN.charAt(i) <= '9') {
					numCount++;
				}
			}
			if (numCount == bindcardMobileN.length()) {
				mUPay_User.bindcardMobileNum = bindcardMobileN;
				return true;
			} else {
				String temp = "";
				for (int i = 0; i < bindcardMobileN.length(); i++) {
					if (bindcardMobileN.charAt(i) >= '0'
							&& bindcardMobileN.charAt(i) <= '9') {
						temp += bindcardMobileN.charAt(i);
					} else {
						temp += mUPay_User.MobileNumber.charAt(i);
					}
				}
				mUPay_User.bindcardMobileNum = temp;
				return true;
			}
		}
	}
	
	/**
	 * 提交銀行卡绑定信息
	 */
	final void submitBindCard() {
		// The checkbox sends isDefault as "1" or "0".
		if(setDefaultCheckBox.isChecked())
			mUPay_User.isDefault = "1";
		else
			mUPay_User.isDefault = "0";
		bindCardRequest = new UPay_6_2_Bind_Bank_Card(mUPay_User);
		// If the request cannot be started, the field is cleared so netConnectFinish will not
		// treat a later callback as a bind response.
		if (startNetConnect(bindCardRequest) == true) {
		} else {
			bindCardRequest = null;
		}
	}

	public void tab1Button() {
		
	}

	public void tab2Button() {
		
	}

	public void tab3Button() {
		
	}

	/**
	 * 校验所填信息,通过后提交绑卡
	 */
	void confirmBindCard() {
		// Spaces are removed, so only the card's own characters are checked and sent.
		char[] cardNumChars = cardNumEdit.getText().toString().replaceAll(" ", "").toCharArray();
		mUPay_User.MobileMac = shortMessageEdit.getText().toString();
		// panType "00" takes the debit path, which checks card number, password, phone and SMS
		// code. Any other value takes the credit path, which checks expiry month, expiry year and
		// CVN2 instead of the password. The && chain stops at the first failing check.
		if (mUPay_User.panType.equals("00")) {
			mUPay_User.panTypeName = "借记卡";
			mUPay_User.panDate = "";
			// Both secrets are cleared before checking, so a failed attempt leaves neither on the
			// shared record. The chosen one is stored only after every check passes.
			mUPay_User.cvn2 = null;
			mUPay_User.cardPass = null;
			if (viableBankCardNumber(cardNumChars) && viableBankCardPassword(cardPassChars)
					&& viableBindcardMobileNum(phoneNumEdit.getText().toString())
					&& viableShortMessage(shortMessageEdit.getText().toString())) {
				mUPay_User.pan = cardNumChars;
				mUPay_User.cardPass = cardPassChars;
				submitBindCard();
				return;
			}
		} else {
			// Expiry is stored as the month followed by the year, for example "05" followed by the
			// four-digit year string.
			mUPay_User.panDate = validityMonth + validityYear;
			mUPay_User.panTypeName = "信用卡";
			mUPay_User.cardPass = null;
			mUPay_User.cvn2 = null;
			if (viableBankCardNumber(cardNumChars) && viableBankCardMonth(validityMonth)
					&& viableBankCardYear(validityYear) && viableBankCardCVN2(cvn2Chars)
					&& viableBindcardMobileNum(phoneNumEdit.getText().toString())
					&& viableShortMessage(shortMessageEdit.getText().toString())) {
				mUPay_User.pan = cardNumChars;
				mUPay_User.cvn2 = cvn2Chars;
				submitBindCard();
			}
		}
	}

}
