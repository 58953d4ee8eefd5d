/*
 * Drives the cash-card page of PayItActivity. onStart hides the other pages and shows this layout
 * and its image code, and onResume copies a password out of the static PasswordHolder.
 * getCashcardList starts a bank-list request through the activity, and when it finishes
 * netConnectFinish opens a single-choice dialog of bank names. The request object is shared
 * through activity.mGet_Bank_List, and isGetGet_Bank_List marks that the next finished request
 * belongs to it.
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

/**
 * Cash-card page of PayItActivity: card type, number and password on one layout with one image code.
 */
public class CashCardView {
	PayItActivity activity;

	protected boolean isVisibleThis = false;

	Button cardTypeButton;

	EditText cardNumberInput;

	private Button passwordButton;

	/**
	 * Null until onResume copies a password out of PasswordHolder.
	 */
	char[] password = null;

	private Button okButton;

	private Button cancelButton;

	// 显示图片验证码
	protected VerifyCodeHelper mImageVerifyCode1;
	/**
	 * Same order as in BankCardAuthView: edit text, image view, progress bar.
	 */
	private int[] verifyCodeIds = {
			MyBaseActivity.getResourceId("id",
					"editText_cashcard_verify_code1"),
			MyBaseActivity.getResourceId("id",
					"imageView_cashcard_verify_code1"),
			MyBaseActivity.getResourceId("id",
					"progressBar_cashcard_verify_code1") };

	private RelativeLayout layout;

	/**
	 * The raw entry stays in use if decrypting it in the constructor throws.
	 */
	private String title = TextAll.Text_Pay_Info[3];

	public CashCardView(PayItActivity activity) {
		this.activity = activity;

		try {
			title = DES3.decryptDES(TextAll.Text_Pay_Info[3],
					PayItActivity.MyKey3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int id = MyBaseActivity.getResourceId("id", "layout_tbow_cashcard1");
		layout = (RelativeLayout) activity.findViewById(id);

		// 封装的ImageVerifyCode imageVerifyCode
		mImageVerifyCode1 = new VerifyCodeHelper(activity, verifyCodeIds);

		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_card_type");
		cardTypeButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id",
				"ediText_tbow_cashcard_cardNumber");
		cardNumberInput = (EditText) activity.findViewById(id);
		activity.bankCardNumAddSpace(cardNumberInput);

		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_card_password");
		passwordButton = (Button) activity.findViewById(id);

		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_ok");
		okButton = (Button) activity.findViewById(id);
		id = MyBaseActivity.getResourceId("id", "btn_tbow_cashcard_cancel");
		cancelButton = (Button) activity.findViewById(id);

		cardTypeButton.setOnClickListener(new BankListToggleListener(this));

		passwordButton.setOnClickListener(new OpenCardPasswordInputListener(this));

		okButton.setOnClickListener(new CashCardSubmitListener(this));

		cancelButton.setOnClickListener(new BackPressListener(this));
	}

	public void onStart() {
		// 关闭其它，显示自己
		activity.onClose();
		isVisibleThis = true;

		// Title index 1 belongs to this page.
		activity.titleBar_name.setText(PayItActivity.getTitleName(1));

		layout.setVisibility(View.VISIBLE);
		// button选择
		activity.m_Button_auth.setSelected(false);
		activity.m_Button_quick.setSelected(false);
		activity.m_Button_cashcard.setSelected(true);

		// 显示图片验证码
		mImageVerifyCode1.onStart();

		activity.setTitle_info2(0, title);
	}

	protected void onResume() {
		if (!isVisibleThis)
			return;
		
		activity.titleBar_name.setText(PayItActivity.getTitleName(1));

		// There is no layout check here, so any fresh password goes to this page's one field; a
		// length of 4 shows "****".
		if (PasswordHolder.isChangePasswordOk) {
			password = new char[PasswordHolder.passwordCharLength];
			String data = "";
			for (int i = 0; i < password.length; i++) {
				password[i] = PasswordHolder.passwordChar[i];
				data = data + "*";
			}
			passwordButton.setText(data);
			PasswordHolder.isChangePasswordOk = false;
		}
		// 恢复为9
		for (int i = 0; i < PasswordHolder.passwordChar.length; i++) {
			PasswordHolder.passwordChar[i] = '9';
		}
		PasswordHolder.passwordCharLength = 0;
	}

	protected void onClose() {
		layout.setVisibility(View.GONE);
		isVisibleThis = false;

		// 忽略图片验证码的查询
		mImageVerifyCode1.onClosed();
	}

	protected void getCashcardList() {
		// An existing request object is reused. It is kept only when startNetConnect returns true;
		// otherwise it is nulled so the next call builds a new one.
		if (activity.mGet_Bank_List == null)
			activity.mGet_Bank_List = new UPay_6_1_Get_Bank_List(
					"02");

		if (activity.startNetConnect(activity.mGet_Bank_List))
			isGetGet_Bank_List = true;
		else
			activity.mGet_Bank_List = null;
	}

	protected boolean isGetGet_Bank_List = false;

	protected void netConnectFinish() {
		if (!isVisibleThis)
			return;

		// Only a finish after a started bank-list request is handled here. The flag is cleared
		// whatever the result, and a request marked isMyCancel shows no toast.
		if (isGetGet_Bank_List) {
			if (activity.mGet_Bank_List.getIsRequestOk()) {
				showBankChooser();

			} else if (!activity.mGet_Bank_List.isMyCancel) {
				activity.ToastInfo(activity.mGet_Bank_List.getRespDesc());
			}

			activity.netConnectProgressCancel();
			isGetGet_Bank_List = false;
		}
	}

	public void timeoutManage() {
		if (!isVisibleThis)
			return;
	}

	public void connectErrorManage() {
		if (!isVisibleThis)
			return;
	}

	/**
	 * 图片验证码网络查询完成时
	 */
	protected void netConnectFinish_NetVerifyCode() {
		if (!isVisibleThis)
			return;
		// 设置验证码
		if (mImageVerifyCode1.isFinishURL()) {
			Common.logI("mImageVerifyCode1", "setFinishURL");
			mImageVerifyCode1.setFinishURL();
		}
	}

	// 网络超时
	public void timeoutManage_NetVerifyCode() {
		if (!isVisibleThis)
			return;
		// 设置验证码
		if (mImageVerifyCode1.isFinishURL()) {
			mImageVerifyCode1.setFinishURL();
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
	}

	/**
	 * Size of the last list reply; -1 before any reply.
	 */
	int bankCount = -1;

	final void showBankChooser() {
		bankCount = activity.mGet_Bank_List.arrayBankCardList.size();

		// An empty list shows a toast and no dialog.
		if (bankCount == 0) {
			activity.ToastInfoDES3(TextAll.ToastInfoText[41]);
			return;
		}

		String[] strBank = new String[bankCount];

		for (int i = 0; i < bankCount; i++) {
			strBank[i] = ((UPay_BankCard) activity.mGet_Bank_List.arrayBankCardList.get(i))
					.getPanBank();
		}

		AlertDialog.Builder builder;
		AlertDialog alertDialog;

		builder = new AlertDialog.Builder(
				activity.mContext);
		builder.setTitle(PayItActivity
				.getTitleName(17));
		// SelectItemListener gets the same name array, whose indexes match arrayBankCardList.
		builder.setSingleChoiceItems(strBank, checkedItem,
				new SelectItemListener(this, strBank));
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Starts at -1, which setSingleChoiceItems treats as no preselected item.
	 */
	int checkedItem = -1;

}
