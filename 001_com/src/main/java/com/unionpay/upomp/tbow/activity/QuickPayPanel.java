/*
 * Runs the quick-pay panel of PayActivity. The constructor looks up its views and wires each
 * button to a listener class, and those listeners reach this panel's private state through the
 * static accessors at the end. onStart either queries the bound cards at once, when the user is
 * already logged in, or shows the login layout. The end of a login request, like the end of the
 * card query, arrives at netConnectFinish. refreshBankCardList is called twice per query, once to
 * send and once to read the result, and isQueryingBankCards tells the two calls apart. Password
 * digits arrive through static fields of PasswordInputActivity and are picked up in onResume.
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

public class QuickPayPanel {
	private PayActivity activity;
	// 本面板是否处于显示状态
	protected boolean isVisibleThis = false;
	/**
	 * Read by PayModeClickListener: true opens the activity's auth panel and false its cashcard
	 * panel; nothing in this class changes it.
	 */
	protected boolean isFormAuth = true;// 是形式是: 账户授权支付
	private RelativeLayout layoutNoBankCard;// 用户还没有绑定银行卡
	private RelativeLayout layoutBankCardListFail;// 查询绑定的银行卡失败
	private RelativeLayout layoutQuick1;
	private RelativeLayout layoutQuick2;

	private AutoCompleteTextView userNameInput;
	protected Button btn_tbow_quick_note_checkout;
	private Button registerButton;
	private Button passwordButton;
	/**
	 * Stays null until onResume copies a newly entered password; listeners read it through
	 * getPasswordChars.
	 */
	private char[] passwordChars = null;
	private Button forgetPasswordButton;
	private Button nextButton;
	private Button cancelButton;
	// 验证码1
	protected ImageVerifyCode mImageVerifyCode1;
	// 验证码控件的资源 id
	private int[] verifyCodeViewIds = new int[] {
			MyBaseActivity.getResourceId("id", "editText_quick_verify_code1"),
			MyBaseActivity.getResourceId("id", "imageView_quick_verify_code1"),
			MyBaseActivity.getResourceId("id", "progressBar_quick_verify_code1") };

	private Button addBankCardButton;
	private Button noBankCardReturnButton;
	private Button bankCardListAgainButton;
	private Button bankCardListFailReturnButton;
	private TextView cardNumberText;// 显示当前选择的银行卡信息
	private Button otherBankCardButton;

	private TextView mobileNumberText;
	private EditText noteInput;
	
	// 2 输入验证码
	private Button quick2OkButton;
	private Button quick2CancelButton;
	// 登录结果
	private UPay_5_2_Login loginRequest;
	// 借记卡列表
	private UPay_6_5_Bind_Bank_Card_List bindBankCardListRequest;
	/**
	 * False means the next refreshBankCardList call sends a query; true means it reads the result
	 * of the finished one.
	 */
	private boolean isQueryingBankCards = false;
	// 当前选择的银行卡
	private UPay_BankCard selectedBankCard;

	/**
	 * Starts as the raw table entry and is replaced by its decrypted form in the constructor; if
	 * decryption throws, the raw entry stays.
	 */
	private String titleInfo = TextAll.Text_Pay_Info[2];
	/**
	 * Preselects the matching radio button in showBankCardListDialog; only setSelectedCardIndex
	 * changes it.
	 */
	private int selectedCardIndex = 0;// 当前选中借记卡的下标

	/**
	 * Builds the one-line card label from panBank, the card kind, the last four pan characters and
	 * a default marker. For example, panBank "X", panType "00", a pan ending in 5678 and isDefault
	 * "1" give "X借记卡5678(默认)".
	 */
	private static String getCardNumberString(UPay_BankCard bankCard) {
		String string1 = bankCard.panBank;

		// A panType other than "00" or "01" adds no kind text.
		String bankPanType = "";
		if (bankCard.panType.equals("00")) {
			bankPanType = "借记卡";
		} else if (bankCard.panType.equals("01")) {
			bankPanType = "信用卡";
		}
		String bankPan = String.valueOf(bankCard.pan);
		// Needs at least four characters; a shorter pan makes substring throw
		// StringIndexOutOfBoundsException.
		bankPan = bankPan.substring(bankPan.length() - 4);
		String defaultString = "";
		if (bankCard.isDefault.equals("1")) {
			defaultString = "(默认)";
		}

		return string1 + bankPanType + bankPan + defaultString;
	}

	/**
	 * 在显示频道，显示card中的内容
	 * 
	 * @param card
	 */
	private void showSelectedCard(UPay_BankCard card) {
		selectedBankCard = card;
		
		// 卡号
		cardNumberText.setText(getCardNumberString(card));

		// Keeps the first three characters and everything from index 8 on, so an 11-digit number
		// shows its first three and last three digits around five stars. A number shorter than 8
		// characters makes substring throw.
		String mobileString = card.mobileNumber
				.substring(0, 3) + "*****" + card.mobileNumber.substring(8);
		mobileNumberText.setText(mobileString);
	}

	/**
	 * Works in two phases. With no query running, it sends the bound-card request and marks one as
	 * running. The next call, made from netConnectFinish once the request ends, dismisses the
	 * progress and shows the result.
	 */
	private void refreshBankCardList() {
		if (!isQueryingBankCards) {
			bindBankCardListRequest = new UPay_6_5_Bind_Bank_Card_List(
					PayActivity.mUPay_User, PayActivity.MyKey4);
			activity.startNetConnect(bindBankCardListRequest);
			// Set after the request is started, so the call made when the request completes lands
			// in the result branch below.
			isQueryingBankCards = true;

			activity.layout_tbow_pay_title_info2.setVisibility(View.GONE);
			activity.layout_tbow_pay_title_info1.setVisibility(View.VISIBLE);
			activity.text_tbow_pay_title_welcome_word.setText("页面欢迎语："
					+ PayActivity.mUPay_User.Welcome);
			// While the query runs, the login layout is hidden and the list-failed layout is
			// shown.
			layoutQuick1.setVisibility(View.GONE);
			layoutBankCardListFail.setVisibility(View.VISIBLE);
		} else {
			activity.netConnectProgressCancel();
			if (bindBankCardListRequest.getIsRequestOk()) {
				// When there are cards, the first one in the list is shown as the selected card
				// and the card layout appears.
				if (bindBankCardListRequest.arrayBindBankCardList.size() > 0) {// 找到
					showSelectedCard((UPay_BankCard) bindBankCardListRequest.arrayBindBankCardList
							.get(0));
					layoutQuick2.setVisibility(View.VISIBLE);

					// 如果只有一张借记卡，则隐藏切换按钮
					if (bindBankCardListRequest.arrayBindBankCardList.size() == 1) {
						otherBankCardButton.setVisibility(View.GONE);
					} else {
						otherBankCardButton.setVisibility(View.VISIBLE);
					}
				} else {// 无借记卡
					layoutNoBankCard.setVisibility(View.VISIBLE);
				}

				layoutQuick1.setVisibility(View.GONE);
				layoutBankCardListFail.setVisibility(View.GONE);
			} else {// 用户中断或出错
				// 若用户主动取消，不提示
				if (!bindBankCardListRequest.isMyCancel) {// 提示错误信息
					activity.ToastInfo(bindBankCardListRequest.getRespDesc());
				}
				// Any failure, a cancel included, leaves the list-failed layout visible.
				layoutBankCardListFail.setVisibility(View.VISIBLE);
			}

			// Cleared in every result path, so the next call sends a fresh query.
			isQueryingBankCards = false;
		}

	}

	/**
	 * Expects the activity's layout to already hold every id looked up below. A missing view
	 * leaves its field null, and the setOnClickListener calls then throw NullPointerException.
	 */
	public QuickPayPanel(PayActivity activity) {
		this.activity = activity;
		try {
			titleInfo = DES3.decryptDES(
					TextAll.Text_Pay_Info[2],
					PayActivity.MyKey3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		layoutNoBankCard = (RelativeLayout) activity
				.findViewById(MyBaseActivity.getResourceId("id",
						"layout_tbow_quick_noBankCard"));
		layoutBankCardListFail = (RelativeLayout) activity
				.findViewById(MyBaseActivity.getResourceId("id",
						"layout_tbow_quick_BankCardList_fail"));

		layoutQuick1 = (RelativeLayout) activity.findViewById(MyBaseActivity
				.getResourceId("id", "layout_tbow_quick1"));
		layoutQuick2 = (RelativeLayout) activity.findViewById(MyBaseActivity
				.getResourceId("id", "layout_tbow_quick2"));

		userNameInput = (AutoCompleteTextView) activity.findViewById(MyBaseActivity
				.getResourceId("id", "editText_tbow_quick_useName"));
		registerButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick_register"));
		passwordButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_editText_tbow_quick_password"));
		forgetPasswordButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick_forget_password"));
		nextButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick1_next"));
		cancelButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick1_cancel"));
		addBankCardButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick_add_bankCard"));
		noBankCardReturnButton = (Button) activity
				.findViewById(MyBaseActivity.getResourceId("id",
						"btn_tbow_quick_noBankCard_return"));
		bankCardListAgainButton = (Button) activity
				.findViewById(MyBaseActivity.getResourceId("id",
						"btn_tbow_quick_bankCardList_again"));
		bankCardListFailReturnButton = (Button) activity
				.findViewById(MyBaseActivity.getResourceId("id",
						"btn_tbow_quick_bankCardList_fail_return"));

		cardNumberText = (TextView) activity.findViewById(MyBaseActivity
				.getResourceId("id", "textView_tbow_quick_payBankCard_number1"));
		otherBankCardButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick_other_bankCard"));

		mobileNumberText = (TextView) activity.findViewById(MyBaseActivity.getResourceId("id",
						"textView_tbow_quick_moblie_number"));
		noteInput = (EditText) activity.findViewById(MyBaseActivity.getResourceId("id",
						"editText_tbow_quick_note_checkout"));
		btn_tbow_quick_note_checkout = (Button) activity.findViewById(MyBaseActivity.getResourceId("id",
					"btn_tbow_quick_note_checkout"));

		quick2OkButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick2_ok"));
		quick2CancelButton = (Button) activity.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_quick2_cancel"));

		// The verify-code helper gets the edit text, image and progress bar ids in that order.
		mImageVerifyCode1 = new ImageVerifyCode(this.activity, verifyCodeViewIds);		
		
		// Each listener is handed this panel; PayModeClickListener, for one, reads isFormAuth and
		// reaches the activity through getActivity.
		passwordButton.setOnClickListener(new PasswordClickListener(this));
		nextButton.setOnClickListener(new LoginClickListener(this));
		cancelButton.setOnClickListener(new BackClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));	
		forgetPasswordButton.setOnClickListener(new ForgetPasswordClickListener(this));
		otherBankCardButton.setOnClickListener(new OtherCardClickListener(this));
		btn_tbow_quick_note_checkout.setOnClickListener(new CurrencyHelper(this));
		quick2OkButton.setOnClickListener(new Quick2OkClickListener(this));
		quick2CancelButton.setOnClickListener(new Quick2CancelClickListener(this));

		addBankCardButton.setOnClickListener(new PayBackClickListener(this));
		noBankCardReturnButton.setOnClickListener(new PayConfirmClickListener(this));
		bankCardListAgainButton.setOnClickListener(new PayCancelClickListener(this));
		bankCardListFailReturnButton.setOnClickListener(new PayModeClickListener(this));

		// 用户名称的自动填充文本设定
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity.mContext, android.R.layout.simple_dropdown_item_1line,
				UserNameHistory.oldUserName);
		// Suggestions come from UserNameHistory.oldUserName.
		userNameInput.setAdapter(adapter);

	}

	/**
	 * Brings the panel up after activity.onClose(). It marks the panel visible so the callbacks
	 * guarded by isVisibleThis act, selects only the quick tab button, then takes the logged-in
	 * path or the login path.
	 */
	public void onStart() {
		activity.onClose();// 某些网络请求的处理也要在这里复位
		isVisibleThis = true;// 显示此面板
		
		activity.titleBar_name.setText(PayActivity.getTitleName(2));		
		activity.m_Button_auth.setSelected(false);
		activity.m_Button_quick.setSelected(true);
		activity.m_Button_cashcard.setSelected(false);
		
		if (this.activity.getUserIsLogin()) {
			// Clearing the flag forces a new query even if an earlier one never reached its result
			// phase.
			isQueryingBankCards = false;
			refreshBankCardList();
		} else {
			// When the user is not logged in, only the login layout shows, along with a fresh
			// verify code and the activity's title info.
			layoutQuick1.setVisibility(View.VISIBLE);
			layoutQuick2.setVisibility(View.GONE);

			layoutNoBankCard.setVisibility(View.GONE);
			layoutBankCardListFail.setVisibility(View.GONE);
			
			// 更新验证码
			mImageVerifyCode1.onStart();
			
			activity.setTitle_info2(0, titleInfo);
		}
	}

	/**
	 * 如果从数字键盘或其他返回时，此函数有效
	 */
	protected void onResume() {
		if (!isVisibleThis) return;// 判断是否显示快捷
		activity.titleBar_name.setText(PayActivity.getTitleName(2));

		// 密码变化的处理
		if (PasswordInputActivity.isChangePasswordOk == true) {

			// The length comes from passwordCharLength, and only that many digits are copied out
			// of the shared buffer.
			passwordChars = new char[PasswordInputActivity.passwordCharLength];
			// Cleared at once, so the same entry is not taken again on a later resume.
			PasswordInputActivity.isChangePasswordOk = false;

			String passwordString = "";
			for (int i = 0; i < passwordChars.length; i++) {
				passwordChars[i] = PasswordInputActivity.passwordChar[i];
				passwordString += "*";
			}
			// The button shows one star per digit, so a 6-digit password reads "******".
			passwordButton.setText(passwordString);
		}
		// 删除其中的密码
		for (int i = 0; i < PasswordInputActivity.passwordChar.length; i++) {
			// Runs on every visible resume, whether or not a new password arrived. It overwrites
			// the whole shared buffer with '9' and then zeroes its length.
			PasswordInputActivity.passwordChar[i] = '9';
		}
		PasswordInputActivity.passwordCharLength = 0;
	}

	protected void onClose() {
		// Hides all four layouts and drops the card-list request. Because showBankCardListDialog
		// reads that request, the dialog may only be opened after a new query has been sent.
		layoutNoBankCard.setVisibility(View.GONE);
		layoutBankCardListFail.setVisibility(View.GONE);
		layoutQuick1.setVisibility(View.GONE);
		layoutQuick2.setVisibility(View.GONE);

		isVisibleThis = false;

		bindBankCardListRequest = null;
		
		mImageVerifyCode1.onClosed();// 验证码
	}

	/**
	 * Called when a network request ends. A kept loginRequest makes this the login path for every
	 * later finish too. On success it calls refreshBankCardList, which sends the card query. The
	 * next finish, the card query's, comes back here with isQueryingBankCards still set, so
	 * refreshBankCardList reads its result.
	 */
	protected void netConnectFinish() {
		if (!isVisibleThis) return;// 判断是否显示快捷
		
		if (loginRequest != null) {// 处理登陆结果
			if (loginRequest.getIsRequestOk()) {// 密码验证通过
				activity.setUserIsLogin(true);
				refreshBankCardList();
			} else {
				if (!loginRequest.isMyCancel) {
					// 提示错误信息
					activity.ToastInfo(loginRequest.getRespDesc());
				}
				// 如果是这里的请求，并且是取消或失败，直接进入登录界面。
				activity.netConnectProgressCancel();
				// A failure or cancel logs the user out and clears loginRequest, so later finishes
				// take the else branch until a new login is sent.
				activity.setUserIsLogin(false);
				loginRequest = null;

				// 更新验证码
				mImageVerifyCode1.onStart();
			}
		} else {// 显示是否有卡
			// Without a login request, only a logged-in user's card query is handled.
			if (activity.getUserIsLogin()) {// 以登录
				refreshBankCardList();
			}
		}

	}

	public void timeoutManage() {
		if (!isVisibleThis) return;// 判断是否显示快捷
	}

	public void connectErrorManage() {
		if (!isVisibleThis) return;// 判断是否显示快捷
	}

	// 在网络结束时，针对验证码所发生的处理
	protected void netConnectFinish_NetVerifyCode() {
		// The three verify-code callbacks share this body: when the helper reports its URL
		// finished, setFinishURL is called on it.
		if (!isVisibleThis) return;
		
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}
	
	public void timeoutManage_NetVerifyCode() {
		if (!isVisibleThis) return;

		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}

	}
	
	public void connectErrorManage_NetVerifyCode() {
		if (!isVisibleThis) return;

		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	// 供同包中的监听器类访问本面板的状态
	static PayActivity getActivity(QuickPayPanel panel) {
		return panel.activity;
	}

	static char[] getPasswordChars(QuickPayPanel panel) {
		return panel.passwordChars;
	}

	static AutoCompleteTextView getUserNameInput(QuickPayPanel panel) {
		return panel.userNameInput;
	}

	static void setLoginRequest(QuickPayPanel panel, UPay_5_2_Login request) {
		panel.loginRequest = request;
	}

	static UPay_5_2_Login getLoginRequest(QuickPayPanel panel) {
		return panel.loginRequest;
	}

	static void setQueryingBankCards(QuickPayPanel panel, boolean querying) {
		panel.isQueryingBankCards = false;
	}

	// 弹出绑定银行卡的选择对话框
	static void showBankCardListDialog(QuickPayPanel panel) {
		// Reads the list from bindBankCardListRequest, which onClose sets to null, so this must
		// run only after a query has been sent.
		int size = panel.bindBankCardListRequest.arrayBindBankCardList.size();
		String[] cardNames = new String[size];
		ViewGroup dialogView = (ViewGroup) panel.activity.mInflater.inflate(
				MyBaseActivity.getResourceId("layout", "upomp_tbow_it_quick_change_bankcard_list"), null);
		RadioGroup cardRadioGroup = (RadioGroup) dialogView.findViewById(MyBaseActivity
				.getResourceId("id", "cardradiogroup"));
		Button addCardButton = (Button) dialogView.findViewById(MyBaseActivity
				.getResourceId("id", "btn_tbow_add_card"));
		for (int i = 0; i < size; i++) {
			RadioButton cardRadioButton = new RadioButton(panel.activity.mContext);
			cardNames[i] = getCardNumberString((UPay_BankCard) panel.bindBankCardListRequest.arrayBindBankCardList
					.get(i));
			cardRadioButton.setText(cardNames[i]);
			// Radio ids equal list indexes, so a checked id is also that card's index in
			// arrayBindBankCardList.
			cardRadioButton.setId(i);
			// Preselects the stored index; if the index is past the end of the list, no button
			// starts checked.
			if (i == panel.selectedCardIndex) {
				cardRadioButton.setChecked(true);
			}
			cardRadioGroup.addView(cardRadioButton, new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		}
		AlertDialog dialog = new AlertDialog.Builder(panel.activity.mContext).setView(dialogView).create();
		dialog.show();
		cardRadioGroup.setOnCheckedChangeListener(new BankCardCheckedChangeListener(panel, dialog));
		addCardButton.setOnClickListener(new AddCardClickListener(panel, dialog));
	}

	static UPay_BankCard getSelectedBankCard(QuickPayPanel panel) {
		return panel.selectedBankCard;
	}

	static EditText getNoteInput(QuickPayPanel panel) {
		return panel.noteInput;
	}

	/**
	 * Goes through the same two-phase refresh, so a call made while a query runs reads its result
	 * instead of sending a new one.
	 */
	static void reloadBankCardList(QuickPayPanel panel) {
		panel.refreshBankCardList();
	}

	static void setSelectedCardIndex(QuickPayPanel panel, int index) {
		panel.selectedCardIndex = index;
	}

	static UPay_6_5_Bind_Bank_Card_List getBindBankCardListRequest(QuickPayPanel panel) {
		return panel.bindBankCardListRequest;
	}

	static int getSelectedCardIndex(QuickPayPanel panel) {
		return panel.selectedCardIndex;
	}

	static void selectBankCard(QuickPayPanel panel, UPay_BankCard card) {
		panel.showSelectedCard(card);
	}
}
