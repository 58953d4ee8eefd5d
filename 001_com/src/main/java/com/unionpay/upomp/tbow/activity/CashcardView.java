/*
 * Drives the card-password payment panel inside PayActivity. The constructor looks up its widgets
 * by resource name and attaches click listeners. onStart shows the panel after asking the activity
 * to close the current one, and onClose hides it again. isVisibleThis gates every callback, so
 * network and keypad results are ignored while another panel is showing. getCashcardList starts a
 * bank-list request, and the following netConnectFinish either opens a single-choice dialog of
 * bank names or shows the error text.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.unionpay.upomp.tbow.network.upay.UPay_6_1_Get_Bank_List;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;

public class CashcardView {
	private PayActivity activity;
	protected boolean isVisibleThis = false;// 当前界面是否可见
	/**
	 * 选择银行卡类型
	 */
	private Button cardTypeButton;// 类型
	/**
	 * 输入卡号
	 */
	private EditText cardNumberEdit;// 卡号
	/**
	 * 输入卡密码
	 */
	private Button passwordButton;// 密码
	/**
	 * Characters copied out of PasswordInputActivity's static buffer in onResume; null until a
	 * password has been entered there.
	 */
	private char[] passwordChars = null;
	/**
	 * 支付
	 */
	private Button okButton;// 确定
	private Button cancelButton;// 清除
	// 图形验证码
	protected ImageVerifyCode mImageVerifyCode1;
	/**
	 * Ids of the input field, image and progress bar, in the order ImageVerifyCode is given them.
	 */
	private int[] verifyCodeIds = new int[] {
			MyBaseActivity.getResourceId("id", "editText_cashcard_verify_code1"),
			MyBaseActivity.getResourceId("id", "imageView_cashcard_verify_code1"),
			MyBaseActivity.getResourceId("id", "progressBar_cashcard_verify_code1") };
	private RelativeLayout cashcardLayout;

	/**
	 * Starts as the stored encrypted text and is replaced with its DES3-decrypted form in the
	 * constructor; if decryption throws, the encrypted value stays.
	 */
	private String cashcardTitle = TextAll.Text_Pay_Info[3];

	public CashcardView(PayActivity activity) {
		this.activity = activity;
		try {
			cashcardTitle = DES3.decryptDES(TextAll.Text_Pay_Info[3],
					PayActivity.MyKey3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int id = MyBaseActivity.getResourceId("id", "layout_tbow_cashcard1");
		cashcardLayout = (RelativeLayout) this.activity
				.findViewById(id);
		mImageVerifyCode1 = new ImageVerifyCode(this.activity, verifyCodeIds);
		// 选择银行卡类型
		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_card_type");
		cardTypeButton = (Button) this.activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "ediText_tbow_cashcard_cardNumber");
		cardNumberEdit = (EditText) this.activity.findViewById(id);
		this.activity.bankCardNumAddSpace(cardNumberEdit);
		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_card_password");
		passwordButton = (Button) this.activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_ok");
		okButton = (Button) this.activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_cancel");
		cancelButton = (Button) this.activity.findViewById(id);
		
		// /////////////////////////////////////////////////////////////
		// 设置页面的点击事件
		// /////////////////////////////////////////////////////////////
		cardTypeButton.setOnClickListener(new CardTypeClickListener(this));
		passwordButton.setOnClickListener(new CashcardPasswordClickListener(this));
		okButton.setOnClickListener(new CashcardOkClickListener(this));
		cancelButton.setOnClickListener(new CashcardCancelClickListener(this));
	}

	/**
	 * start Activity
	 */
	public void onStart() {
		// The activity closes the current panel first; the flag is set only after that call, so it
		// ends up true even if that close reaches this class's own onClose.
		activity.onClose();
		isVisibleThis = true;
		activity.titleBar_name.setText(PayActivity.getTitleName(1));
		cashcardLayout.setVisibility(View.VISIBLE);
		activity.m_Button_auth.setSelected(false);
		activity.m_Button_quick.setSelected(false);
		activity.m_Button_cashcard.setSelected(true);
		// 卡密码支付
		mImageVerifyCode1.onStart();
		activity.setTitle_info2(0, cashcardTitle);
	}

	/**
	 * call it after PasswordInputActivity
	 */
	protected void onResume() {
		if (!isVisibleThis) {
			return;
		}
		activity.titleBar_name.setText(PayActivity.getTitleName(1));
		// isChangePasswordOk is set on the keypad screen. Only when it is true are the first
		// passwordCharLength characters copied and the button shows one '*' per character, e.g. a
		// length of 6 gives "******". The flag is cleared so a later resume does not copy again.
		if (PasswordInputActivity.isChangePasswordOk) {
			// 输入密码
			passwordChars = new char[PasswordInputActivity.passwordCharLength];
			String P = "";
			for (int i = 0; i < passwordChars.length; i++) {
				passwordChars[i] = PasswordInputActivity.passwordChar[i];
				P = P + "*";
			}
			passwordButton.setText(P);
			PasswordInputActivity.isChangePasswordOk = false;
		}
		// Runs whether or not a password was taken: every slot of the shared static buffer is
		// overwritten with '9' and the length reset to 0, so the typed characters do not stay in
		// PasswordInputActivity.
		for (int i = 0; i < PasswordInputActivity.passwordChar.length; i++) {
			PasswordInputActivity.passwordChar[i] = '9';
		}
		PasswordInputActivity.passwordCharLength = 0;
	}
	
	/**
	 * call it start a new Activity
	 */
	protected void onClose() {
		cashcardLayout.setVisibility(View.GONE);
		isVisibleThis = false;
		mImageVerifyCode1.onClosed();
	}

	/**
	 * 获得卡列表
	 */
	protected void getCashcardList() {
		// Get_Bank_List
		String queryType = "02";
		// An existing request object is reused; when startNetConnect returns false it is set to
		// null, so the next call builds a new one.
		if (activity.mGet_Bank_List == null) {
			activity.mGet_Bank_List = new UPay_6_1_Get_Bank_List(queryType);
		}
		if (activity.startNetConnect(activity.mGet_Bank_List)) {
			isGetGet_Bank_List = true;
		} else {
			activity.mGet_Bank_List = null;
		}
	}

	private int bankCount = -1;
	protected boolean isGetGet_Bank_List = false;
	private int selectedBankIndex = -1;

	/**
	 * 与网络交互
	 */
	protected void netConnectFinish() {
		if (!isVisibleThis) {
			return;
		}
		// Only a completion of the request started by getCashcardList is handled here, and the
		// flag is cleared afterwards so a later completion is not mistaken for it. The error toast
		// is skipped when isMyCancel is set.
		if (isGetGet_Bank_List) {
			if (activity.mGet_Bank_List.getIsRequestOk()) {
				showBankDialog();
			} else {
				// 异常或超时返回
				if (!activity.mGet_Bank_List.isMyCancel) {
					activity.ToastInfo(activity.mGet_Bank_List.getRespDesc());
				}
			}
			activity.netConnectProgressCancel();
			isGetGet_Bank_List = false;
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
		// Only an image code whose load reports isFinishURL is updated.
		if (mImageVerifyCode1.isFinishURL()) {
			Common.logI("mImageVerifyCode1", "setFinishURL");
			mImageVerifyCode1.setFinishURL();
		}
	}

	public void timeoutManage_NetVerifyCode() {
		if (!isVisibleThis) {
			return;
		}
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}

	public void connectErrorManage_NetVerifyCode() {
		if (!isVisibleThis) {
			return;
		}
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
		}
	}
	
	/**
	 * 卡密码支付
	 */
	private void showBankDialog() {
		// An empty list gives a toast and no dialog; otherwise each entry's getPanBank text
		// becomes one option.
		bankCount = (activity.mGet_Bank_List.arrayBankCardList.size());
		if (bankCount == 0) {
			activity.ToastInfoDES3(TextAll.ToastInfoText[41]);
			return;
		}
		String[] bankCards = new String[bankCount];
		for (int i = 0; i < bankCount; i++) {
			UPay_BankCard upb = (UPay_BankCard) activity.mGet_Bank_List.arrayBankCardList
					.get(i);
			bankCards[i] = upb.getPanBank();
		}
		// 支持卡列表
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				activity.mContext);
		alertBuilder.setTitle(PayActivity.getTitleName(17));
		// 单选
		alertBuilder.setSingleChoiceItems(bankCards, selectedBankIndex,
				new BankChoiceClickListener(this, bankCards));
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();
	}
}
