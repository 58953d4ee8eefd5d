/*
 * Drives the quick-pay panel inside PayItActivity by switching between four layouts: the login
 * form, the bound-card pay form, the no-card notice and the card-list failure screen. The
 * constructor finds the views, decrypts the welcome text with MyKey3, wires the button listeners
 * and fills the user-name dropdown. onStart either shows the login form or, if the user is logged
 * in, starts a bound-card-list request. Results return through netConnectFinish, which handles a
 * pending login first and then calls refreshBindCardList again to render the list.
 * isWaitingBankCardList and bankCardListRequest carry the state between those two calls.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;
import com.unionpay.upomp.tbow.network.upay.UPay_6_5_Bind_Bank_Card_List;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;

/**
 * Not a View itself: a plain object holding references to views in payActivity's layout and
 * toggling their visibility.
 */
public class QuickPayView extends Object {
	// 是否显示界面
	protected boolean isVisibleThis = false;
	// 是否授权支付
	protected boolean isFormAuth = true;

	// 快捷交易1，视图
	private RelativeLayout layoutNoBankCard;					// 界面1-1
	private RelativeLayout layoutBankCardListFail;				// 界面1-2
	private RelativeLayout layoutQuick1;						// 界面1-3
	private RelativeLayout layoutQuick2;						// 界面2

	// 快捷交易1，视图组件
	AutoCompleteTextView userNameInput;
	private Button registerButton;
	private Button passwordButton;
	// 快捷支付密码
	char[] passwordChars = null;
	private Button forgetPasswordButton;
	private Button nextButton;
	private Button cancelButton;
	// 验证码，图像视图
	protected VerifyCodeHelper mImageVerifyCode1;	// 缺省
	/**
	 * The three ids, in the order edit text, image view, progress bar, are resolved when the
	 * object is created and handed to VerifyCodeHelper in the constructor.
	 */
	private int[] verifyCodeViewIds = {
			MyBaseActivity.getResourceId("id",
			"editText_quick_verify_code1"),
			MyBaseActivity.getResourceId("id",
			"imageView_quick_verify_code1"),
			MyBaseActivity.getResourceId("id",
			"progressBar_quick_verify_code1")};

	// 界面1-1，视图组件
	private Button addCardButton;
	private Button noBankCardReturnButton;
	// 界面1-2，视图组件
	private Button bankCardListAgainButton;
	private Button bankCardListFailReturnButton;
	// 快捷交易2
	private TextView payBankCardNumberView;
	private Button otherBankCardButton;
	private TextView mobileNumberView;								// 手机号
	EditText noteCheckoutInput;
	protected Button btn_tbow_quick_note_checkout;
	private Button quick2OkButton;
	private Button quick2CancelButton;

	/**
	 * Owning activity. The listener classes reach its views and network methods through this
	 * package-visible field, as PayTypeSwitchListener does.
	 */
	PayItActivity payActivity;

	/**
	 * netConnectFinish treats a non-null value as a pending login result. It clears the field only
	 * on failure, so after a successful login later completions also take that branch, which still
	 * ends in refreshBindCardList.
	 */
	UPay_5_2_Login loginRequest;
	// 请求银行卡列表返回
	UPay_6_5_Bind_Bank_Card_List bankCardListRequest;
	// 当要求网络连接获取银行卡列表时为真
	boolean isWaitingBankCardList = false;
	// 当前所使用的支付卡
	UPay_BankCard currentCard;
	// 快接交易的欢迎词
	private String welcomeInfo = TextAll.Text_Pay_Info[2];
	// 当前选择的支付卡索引
	int selectedCardIndex = 0;


	public QuickPayView(PayItActivity activity) {
		super();
		payActivity = activity;
		// 欢迎信息
		try {
			// If decryption throws, welcomeInfo keeps its initial value, the undecrypted
			// Text_Pay_Info[2] string.
			welcomeInfo = DES3.decryptDES(TextAll.Text_Pay_Info[2],
					PayItActivity.MyKey3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every view is looked up in the activity's own layout, so the activity's content view
		// must already be set when this constructor runs, or findViewById returns null.
		int resId = MyBaseActivity.getResourceId("id",
		"layout_tbow_quick_noBankCard");
		layoutNoBankCard = (RelativeLayout) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "layout_tbow_quick_BankCardList_fail");
		layoutBankCardListFail = (RelativeLayout) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "layout_tbow_quick1");
		layoutQuick1 = (RelativeLayout) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "layout_tbow_quick2");
		layoutQuick2 = (RelativeLayout) payActivity.findViewById(resId);

		resId = MyBaseActivity.getResourceId("id",
		"editText_tbow_quick_useName");
		userNameInput = (AutoCompleteTextView)payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "btn_tbow_quick_register");
		registerButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"btn_editText_tbow_quick_password");
		passwordButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"btn_tbow_quick_forget_password");
		forgetPasswordButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "btn_tbow_quick1_next");
		nextButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "btn_tbow_quick1_cancel");
		cancelButton = (Button) payActivity.findViewById(resId);

		// 界面1-1，视图组件
		resId = MyBaseActivity.getResourceId("id",
		"btn_tbow_quick_add_bankCard");
		addCardButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"btn_tbow_quick_noBankCard_return");
		noBankCardReturnButton = (Button) payActivity.findViewById(resId);
		// 界面1-2，视图组件
		resId = MyBaseActivity.getResourceId("id",
		"btn_tbow_quick_bankCardList_again");
		bankCardListAgainButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"btn_tbow_quick_bankCardList_fail_return");
		bankCardListFailReturnButton = (Button) payActivity.findViewById(resId);

		// 快捷交易2
		resId = MyBaseActivity.getResourceId("id",
		"textView_tbow_quick_payBankCard_number1");
		payBankCardNumberView = (TextView) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"btn_tbow_quick_other_bankCard");
		otherBankCardButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"textView_tbow_quick_moblie_number");
		mobileNumberView = (TextView) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"editText_tbow_quick_note_checkout");
		noteCheckoutInput = (EditText) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id",
		"btn_tbow_quick_note_checkout");
		btn_tbow_quick_note_checkout = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "btn_tbow_quick2_ok");
		quick2OkButton = (Button) payActivity.findViewById(resId);
		resId = MyBaseActivity.getResourceId("id", "btn_tbow_quick2_cancel");
		quick2CancelButton = (Button) payActivity.findViewById(resId);

		// 其他
		// 验证码－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
		mImageVerifyCode1 = new VerifyCodeHelper(payActivity, verifyCodeViewIds);

		// 将监听器加入到按钮之中
		// 3. 键盘密码键设置监听器
		passwordButton.setOnClickListener(new StartPasswordActivityListener(QuickPayView.this));
		nextButton.setOnClickListener(new LoginClickListener(QuickPayView.this));
		cancelButton.setOnClickListener(new ExitBackButtonListener(QuickPayView.this));
		registerButton.setOnClickListener(new GoToBankCardListClickListener(QuickPayView.this));
		forgetPasswordButton.setOnClickListener(new GoToUserMainClickListener(QuickPayView.this));
		otherBankCardButton.setOnClickListener(new OpenSubMenuClickListener(QuickPayView.this));
		btn_tbow_quick_note_checkout.setOnClickListener(new QuickPayResendCodeListener(QuickPayView.this));
		quick2OkButton.setOnClickListener(new PayOrderClickListener(QuickPayView.this));
		quick2CancelButton.setOnClickListener(new BackButtonListener(QuickPayView.this));

		addCardButton.setOnClickListener(new OpenCardActivityListener(QuickPayView.this));
		noBankCardReturnButton.setOnClickListener(new FormPayClickListener(QuickPayView.this));
		bankCardListAgainButton.setOnClickListener(new CancelClickListener(QuickPayView.this));
		// The card-list-failure return button leaves quick pay through PayTypeSwitchListener,
		// which goes back to the authorization or cash-card view depending on isFormAuth.
		bankCardListFailReturnButton.setOnClickListener(new PayTypeSwitchListener(QuickPayView.this));

		// Past user names from BaseTabActivity.oldUserName feed the login name field's dropdown
		// suggestions.
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(payActivity.mContext,
				android.R.layout.simple_dropdown_item_1line,
				BaseTabActivity.oldUserName);
		userNameInput.setAdapter(mAdapter);

	}

	/**
	 * Calls payActivity.onClose before marking itself visible, then marks the quick tab button
	 * selected and the auth and cash-card buttons unselected.
	 */
	public void onStart() {
		payActivity.onClose();
		// 显示自己
		isVisibleThis = true;

		payActivity.titleBar_name.setText(PayItActivity.getTitleName(2));
		// 改变Button的选择状态
		payActivity.m_Button_auth.setSelected(false);
		payActivity.m_Button_quick.setSelected(true);
		payActivity.m_Button_cashcard.setSelected(false);

		// When logged in, clearing the waiting flag makes refreshBindCardList start a new request
		// instead of reading an old result. Otherwise only the login form is shown, the
		// verify-code image is started and the welcome text goes into the title.
		if (payActivity.getUserIsLogin()) {
			isWaitingBankCardList = false;	// 不是从异常驱动而来的网络连接
			refreshBindCardList();
		} else {
		layoutQuick1.setVisibility(View.VISIBLE);
		layoutQuick2.setVisibility(View.GONE);
		layoutNoBankCard.setVisibility(View.GONE);
		layoutBankCardListFail.setVisibility(View.GONE);

		mImageVerifyCode1.onStart();
		payActivity.setTitle_info2(0, welcomeInfo);
		}
	}

	protected void onResume() {
		// While hidden, the whole method is skipped, including the holder wipe below.
		if (!isVisibleThis)
			return;

		payActivity.titleBar_name.setText(PayItActivity.getTitleName(2));

		// Copies a newly entered password out of the shared PasswordHolder buffer and shows one
		// asterisk per character; a length of 6 shows six asterisks. Clearing the flag first means
		// each entry is copied only once.
		if (PasswordHolder.isChangePasswordOk){
			passwordChars = new char[PasswordHolder.passwordCharLength];
			String pwString = "";
			PasswordHolder.isChangePasswordOk = false;
			for(int i = 0; i < passwordChars.length; i++) {
				passwordChars[i] = PasswordHolder.passwordChar[i];
				pwString += "*";
			}
			passwordButton.setText(pwString);
		}
		// 别忘了清除
		for(int i = 0; i < PasswordHolder.passwordChar.length; i++) {
			// Each visible resume overwrites every holder slot with '9' and resets the length to
			// zero, even when nothing was copied, so the entered characters do not stay in the
			// shared buffer.
			PasswordHolder.passwordChar[i] = (char)'9';
		}
		PasswordHolder.passwordCharLength = 0;
	}

	protected void onClose() {
		layoutNoBankCard.setVisibility(View.GONE);
		layoutBankCardListFail.setVisibility(View.GONE);
		layoutQuick1.setVisibility(View.GONE);
		layoutQuick2.setVisibility(View.GONE);
		isVisibleThis = false;

		// Dropping the request means the next list fetch has to build a fresh one.
		bankCardListRequest = null;

		// 改变验证码对象的状态
		mImageVerifyCode1.onClosed();
	}

	/**
	 * Works in two phases keyed on isWaitingBankCardList. When false, it builds and starts the
	 * list request and sets the flag. When netConnectFinish calls it again with the flag true, it
	 * closes the progress, renders the result and clears the flag.
	 */
	final void refreshBindCardList() {
		if (isWaitingBankCardList) {	// 已从网络连接过来了
			payActivity.netConnectProgressCancel();

			if(bankCardListRequest.getIsRequestOk()) {
				// A non-empty list shows its first card in the pay form. The other-card button is
				// hidden when exactly one card is bound; with two or more it stays visible so the
				// change dialog can be opened.
				if(bankCardListRequest.arrayBindBankCardList.size() > 0) {
					// 显示第一个支付卡
					showCurrentCard(bankCardListRequest.arrayBindBankCardList.get(0));

					layoutQuick2.setVisibility(View.VISIBLE);
					if(bankCardListRequest.arrayBindBankCardList.size() == 1)
						otherBankCardButton.setVisibility(View.GONE);
					else
						otherBankCardButton.setVisibility(View.VISIBLE);
				} else {	// 从来没有银行卡
					layoutNoBankCard.setVisibility(View.VISIBLE);
				}

				// 关闭所有界面
				layoutQuick1.setVisibility(View.GONE);
				layoutBankCardListFail.setVisibility(View.GONE);
			} else {
				// The error toast is skipped when isMyCancel is set; the failure layout is shown
				// in both cases.
				if(! bankCardListRequest.isMyCancel) {
					payActivity.ToastInfo(bankCardListRequest.getRespDesc());
				}
				// 界面1-2
				layoutBankCardListFail.setVisibility(View.VISIBLE);
			}

			isWaitingBankCardList = false;
			return;
		}

		// The request uses the shared PayItActivity user and MyKey4. The flag is set after
		// starting it, so the next completion is read as this list's result.
		bankCardListRequest = new UPay_6_5_Bind_Bank_Card_List(PayItActivity.mUPay_User, PayItActivity.MyKey4);
		payActivity.startNetConnect(bankCardListRequest);

		isWaitingBankCardList = true;
		payActivity.layout_tbow_pay_title_info2.setVisibility(View.GONE);
		payActivity.layout_tbow_pay_title_info1.setVisibility(View.VISIBLE);
		payActivity.text_tbow_pay_title_welcome_word.setText("页面欢迎语：" + PayItActivity.mUPay_User.Welcome);

		// 关闭所有界面
		layoutQuick1.setVisibility(View.GONE);
		// 界面1-2
		layoutBankCardListFail.setVisibility(View.VISIBLE);
	}

	protected void netConnectFinish() {
		if (!isVisibleThis)
			return;

		// 登录成功，优先级最高
		if(loginRequest != null) {
			// On success, the user is marked logged in and the code moves straight on to the card
			// list. On failure, the reason is shown unless the request was cancelled, the progress
			// is closed, loginRequest is cleared and the verify code is restarted for another
			// attempt.
			if(loginRequest.getIsRequestOk()) {
				payActivity.setUserIsLogin(true);
				refreshBindCardList();
			} else {
				if(! loginRequest.isMyCancel) {
					payActivity.ToastInfo(loginRequest.getRespDesc());
				}
				payActivity.netConnectProgressCancel();

				payActivity.setUserIsLogin(false);
				loginRequest = null;

				mImageVerifyCode1.onStart();
			}
			return;
		}

		// 刷新银行卡列表
		if (!payActivity.getUserIsLogin())
			return;
		// With no pending login, a completion while logged in is treated as the card-list result.
		refreshBindCardList();
	}

	/**
	 * Takes no action whether visible or hidden; connectErrorManage below is the same.
	 */
	public void timeoutManage() {
		if (!isVisibleThis)
			return;
	}

	public void connectErrorManage() {
		if (!isVisibleThis)
			return;

	}

	/**
	 * All three verify-code completion handlers do the same thing: when visible and the helper
	 * reports isFinishURL, they call its setFinishURL.
	 */
	protected void netConnectFinish_NetVerifyCode() {
		if (!isVisibleThis)
			return;

		if(mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	public void timeoutManage_NetVerifyCode() {
		if (!isVisibleThis)
			return;

		if(mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	public void connectErrorManage_NetVerifyCode() {
		if (!isVisibleThis)
			return;

		if(mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	/**
	 * Joins the bank name, a type label, the last four characters of pan and a default marker. For
	 * pan 1234567890123456 with panType "00", the result is panBank followed by the debit label,
	 * then "3456". Any panType other than "00" or "01" adds no label. panType and isDefault must
	 * be non-null.
	 */
	static String formatCardText(UPay_BankCard payCard) {
		String panType = "";
		// "00"-借记卡 "01"-信用卡
		if(payCard.panType.equals("00")) {
			panType = "借记卡";
		} else if(payCard.panType.equals("01")) {
			panType = "信用卡";
		}

		// pan must have at least four characters; a shorter one gives a negative index and
		// substring throws.
		int index = String.valueOf(payCard.pan).length() - 4;
		String payCardShowNumber = String.valueOf(payCard.pan).substring(index);
		String isDefault = "";
		if(payCard.isDefault.equals("1"))
			isDefault = "(默认)";
		return payCard.panBank + panType + payCardShowNumber + isDefault;
	}

	/**
	 * Stores the card in currentCard and masks the middle of the mobile number. An 11-digit number
	 * keeps characters 0 to 2 and 8 to 10 and replaces the five in between with asterisks.
	 * mobileNumber needs at least 8 characters or substring throws.
	 */
	final void showCurrentCard(UPay_BankCard payCard) {
		currentCard = payCard;
		// 显示当前卡
		payBankCardNumberView.setText(formatCardText(payCard));
		// 显示当前手机号
		String mobile = payCard.mobileNumber.substring(0, 3) + "*****" + payCard.mobileNumber.substring(8);
		mobileNumberView.setText(mobile);
	}

	// 清除等待银行卡列表的标记，无论传入何值都置为假
	static void resetWaitingBankCardList(QuickPayView quickPayView, boolean waiting) {
		quickPayView.isWaitingBankCardList = false;
	}

	// 弹出选择其他支付卡的对话框
	static void showChangeCardDialog(QuickPayView quickPayView) {
		// bankCardListRequest must still hold the fetched list. Each card gets a radio button
		// whose view id is its list index, starting at 0, so a checked id maps straight back to
		// arrayBindBankCardList, and the button at selectedCardIndex starts checked.
		int size = quickPayView.bankCardListRequest.arrayBindBankCardList.size();
		String[] cardTexts = new String[size];
		int resId = MyBaseActivity.getResourceId("layout", "upomp_tbow_it_quick_change_bankcard_list");
		ViewGroup dialogView = (ViewGroup) quickPayView.payActivity.mInflater.inflate(resId, null);
		RadioGroup cardRadioGroup = (RadioGroup) dialogView.findViewById(MyBaseActivity.getResourceId("id",
				"cardradiogroup"));
		Button dialogAddCardButton = (Button) dialogView.findViewById(MyBaseActivity.getResourceId("id",
				"btn_tbow_add_card"));
		for (int i = 0; i < size; i++) {
			RadioButton radioButton = new RadioButton(quickPayView.payActivity.mContext);
			cardTexts[i] = formatCardText(quickPayView.bankCardListRequest.arrayBindBankCardList.get(i));
			radioButton.setText(cardTexts[i]);
			radioButton.setId(i);
			if (i == quickPayView.selectedCardIndex) {
				radioButton.setChecked(true);
			}
			cardRadioGroup.addView(radioButton, new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		}
		AlertDialog dialog = new AlertDialog.Builder(quickPayView.payActivity.mContext).setView(dialogView).create();
		dialog.show();
		// The change listener is attached only after the initial setChecked, so pre-selecting
		// selectedCardIndex does not trigger it. Both listeners receive the created dialog along
		// with this view.
		cardRadioGroup.setOnCheckedChangeListener(new BankCardRadioListener(quickPayView, dialog));
		dialogAddCardButton.setOnClickListener(new DialogGoToListener(quickPayView, dialog));
	}

}
