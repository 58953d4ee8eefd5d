/*
 * Shows one bound bank card and offers set-default, balance inquiry and unbinding on it. The card
 * arrives as a serializable "Bank" extra and is kept in a static field, so a later launch without
 * the extra, such as the back path of CheckBalanceActivity, shows the same card. onCreate copies
 * pan, bindId and the default flag into mUPay_User for the requests and screens that follow. The
 * click listeners reach private state through the static accessors at the bottom, and
 * netConnectFinish turns a set-default or unbinding reply into a dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_6_3_Default_Bank_Card;
import com.unionpay.upomp.tbow.network.upay.UPay_6_4_Remove_Bank_Card;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;

public class BankCardInfoActivity extends BaseActivity {

	/**
	 * Static so it outlives this instance. It stays null until some launch supplies the "Bank"
	 * extra, yet onCreate dereferences it unconditionally.
	 */
	private static UPay_BankCard bankCard = null;
	private TextView bankNameText = null;
	private TextView cardTypeText = null;
	private TextView cardNumText = null;
	private Button setDefaultButton = null;
	private Button backButton = null;
	private Button removeCardButton = null;
	private Button checkBalanceButton = null;
	private TextView tipText = null;
	private boolean isDefaultCard = false;
	private boolean isDebitCard = false;
	UPay_6_3_Default_Bank_Card setDefaultRequest = null;
	UPay_6_4_Remove_Bank_Card removeCardRequest = null;
	private String cardTypeName = "";
	private String panTail = null;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout",
				"upomp_tbow_bankcard_info"));
		this.bankNameText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_real_bankname"));
		this.cardTypeText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_real_card_type"));
		this.cardNumText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_real_card_num"));
		this.setDefaultButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_set_default_card"));
		this.backButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_back"));
		this.removeCardButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_remove_card"));
		this.checkBalanceButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_check_balance"));
		this.tipText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_tip"));

		if (getIntent().hasExtra("Bank")) {
			bankCard = (UPay_BankCard) getIntent().getSerializableExtra("Bank");
		}

		String bankName = bankCard.getPanBank();
		this.bankNameText.setText(bankName);
		// Pan type "00" is shown as a debit card (借记卡) and any other code as a credit card (信用卡);
		// the same test sets isDebitCard below.
		this.cardTypeName = bankCard.getPanType().equals("00") ? "借记卡" : "信用卡";
		int panLength = bankCard.getPan().length;
		String panFirst4 = String.valueOf(bankCard.getPan(), 0, 4);
		// The last four digits are kept in a field because the confirm listeners read them through
		// getPanTail.
		this.panTail = String.valueOf(bankCard.getPan(), panLength - 4, 4);
		String panExhibition = panFirst4 + "****" + this.panTail;
		this.cardTypeText.setText(this.cardTypeName);
		this.cardNumText.setText(panExhibition);

		mUPay_User.pan = bankCard.getPan();
		mUPay_User.bindId = bankCard.getBindId();
		mUPay_User.isDefault = bankCard.getIsDefault();

		this.setDefaultButton
				.setOnClickListener(new SetDefaultClickListener(this));
		this.backButton.setOnClickListener(new InfoBackClickListener(this));
		this.removeCardButton
				.setOnClickListener(new RemoveCardClickListener(this));
		this.checkBalanceButton
				.setOnClickListener(new CheckBalanceClickListener(this));

		// The set-default option stays enabled only when the card's default flag equals "0". Any
		// other value greys the button out and makes it unclickable.
		this.isDefaultCard = bankCard.getIsDefault().equals("0");
		this.isDebitCard = bankCard.getPanType().equals("00");
		if (!this.isDefaultCard) {
			this.setDefaultButton.setTextColor(Color.rgb(0xb3, 0xbe, 0xce));
			this.setDefaultButton.setClickable(false);
		}
		// Balance inquiry is offered only for pan type "00"; for other types the button is greyed
		// out and made unclickable.
		if (!this.isDebitCard) {
			this.checkBalanceButton.setTextColor(Color.rgb(0xb3, 0xbe, 0xce));
			this.checkBalanceButton.setClickable(false);
		}
		String isDefaultStr = this.isDefaultCard ? "默认卡设置，" : "";
		String isDebitStr = this.isDebitCard ? "余额查询，" : "";
		// The tip lists only the options left enabled. For example, a debit card whose default
		// flag is "1" gets the balance option and unbinding only.
		String tipStr = "您可以对该银行卡进行以下操作：" + isDefaultStr + isDebitStr
				+ "解除关联。";
		this.tipText.setText(tipStr);
	}

	@Override
	public void onResume() {
		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
	}

	@Override
	public void tab1Button() {

	}

	@Override
	public void tab2Button() {

	}

	@Override
	public void tab3Button() {

	}

	@Override
	public void onMyBackPressed() {
		returnToMain();
	}

	private void returnToMain() {
		Intent intent = new Intent(BankCardInfoActivity.this,
				BankCardMainActivity.class);
		startActivity(intent);
		finish();
	}

	private void showDialog(String title, String tip) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(tip)
				.setPositiveButton("确定", new DialogOkClickListener(this)).show();
	}

	@SuppressWarnings("static-access")
	@Override
	protected void netConnectFinish() {
		// Both request fields are checked in one pass. A field is cleared only after a successful
		// reply, so a failed request object stays in place.
		if (timeoutExitDialog()) {
			return;
		}
		
		String dialogTitle = "设置默认卡";
		String dialogContext = "";
		if (this.setDefaultRequest != null) {
			if (this.setDefaultRequest.getIsRequestOk()) {
				dialogContext = "设置默认卡成功！";
				showDialog(dialogTitle, dialogContext);
				this.setDefaultRequest = null;
			} else {
				// No failure dialog is shown when the user cancelled the request, as flagged by
				// isMyCancel.
				if(!setDefaultRequest.isMyCancel){
				dialogContext = ("设置默认卡失败！\n失败原因：" + this.setDefaultRequest
						.getRespDesc());
				showDialog(dialogTitle, dialogContext);
				}
				
			}
			netConnectProgressCancel();
		}
		dialogTitle = "银行卡解除关联";
		if (this.removeCardRequest != null) {
			if (this.removeCardRequest.getIsRequestOk()) {
				dialogContext = "银行卡解除关联成功！";
				showDialog(dialogTitle, dialogContext);
				this.removeCardRequest = null;
			} else {
				// Unlike set-default, the unbinding failure dialog is shown without checking
				// isMyCancel.
				dialogContext = "银行卡解除关联失败！\n失败原因："
						+ this.removeCardRequest.getRespDesc();
				showDialog(dialogTitle, dialogContext);
			}
			netConnectProgressCancel();
		}
	}

	// Accessors used by the click listeners of this screen.
	static void backToMain(BankCardInfoActivity activity) {
		activity.returnToMain();
	}

	// Confirmation dialog; the action code is handed to the confirm listener.
	static void showConfirmDialog(BankCardInfoActivity activity, String title,
			String tip, byte action) {
		// The button labelled "取消" is the positive button and "确定" is the negative one. Only the
		// latter carries the action code into ConfirmOkClickListener.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(tip)
				.setPositiveButton("取消", new ConfirmCancelClickListener(activity))
				.setNegativeButton("确定",
						new ConfirmOkClickListener(activity, action)).show();
	}

	static UPay_BankCard getBankCard() {
		// Null until some launch of this screen has carried the "Bank" extra.
		return bankCard;
	}

	static String getCardTypeName(BankCardInfoActivity activity) {
		return activity.cardTypeName;
	}

	static String getPanTail(BankCardInfoActivity activity) {
		return activity.panTail;
	}
}
