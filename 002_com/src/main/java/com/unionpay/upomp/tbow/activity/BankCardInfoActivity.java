/*
 * Shows one bound bank card taken from the "Bank" intent extra, masks its number, enables only the
 * actions that card allows, and reports the results of set-default and unbind requests. onCreate
 * fills the views and hands this activity to the button listeners. showConfirmDialog passes the
 * chosen operation on to BankCardDialogListener. netConnectFinish handles whichever of the two
 * request fields is set, shows a result dialog, then clears that field. Back, from the key or the
 * back button, opens a new card list and finishes this screen.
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

/**
 * File_Name : BankCardInfoActivity.java<br>
 * Description : 已绑定的单张银行卡的详细信息界面<br>
 */
public class BankCardInfoActivity extends BaseTabActivity
{
	private Button btn_set_default_card, btn_back, btn_remove_card, btn_check_balance;
	private TextView tv_real_banknamel, tv_real_card_type, tv_real_card_num, tv_tip;
	private boolean isDefaultCard = false, isDebitCard = false;
	UPay_6_3_Default_Bank_Card netRequest_set_default;
	UPay_6_4_Remove_Bank_Card netRequest_remove_bound_card;
	String cardTypeText = "";
	/**
	 * Static, so it outlives this instance and keeps the last card shown.
	 */
	static UPay_BankCard mBankCard;
	/**
	 * Last four characters of the pan, kept as a field after onCreate.
	 */
	String endPan;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_info"));

		tv_real_banknamel = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_bankname"));
		tv_real_card_type = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_type"));
		tv_real_card_num = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_card_num"));
		btn_set_default_card = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_set_default_card"));
		btn_back = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_back"));
		btn_remove_card = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_remove_card"));
		btn_check_balance = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_check_balance"));
		tv_tip = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_tip"));

		// Without the extra, the card from an earlier launch is shown again.
		if (getIntent().hasExtra("Bank"))
		{
			mBankCard = (UPay_BankCard) getIntent().getSerializableExtra("Bank");
		}

		tv_real_banknamel.setText(mBankCard.getPanBank());

		// Pan type "00" is shown as 借记卡 and any other value as 信用卡; isDebitCard below uses the
		// same test.
		cardTypeText = mBankCard.getPanType().equals("00") ? "借记卡" : "信用卡";

		char[] card = mBankCard.getPan();
		int len = card.length;
		// Masks the number as the first four chars, "****", then the last four, so the pan needs
		// at least four chars. For example, the 16-character pan "1111222233334444" keeps chars
		// 0–3 and 12–15 and shows "1111****4444".
		String digitsFour = String.valueOf(card, 0, 4);
		endPan = String.valueOf(card, len - 4, 4);
		String endDigits = digitsFour + "****" + endPan;

		tv_real_card_type.setText(cardTypeText);
		tv_real_card_num.setText(endDigits);

		// Copies this card's pan, bindId and isDefault into the inherited mUPay_User.
		mUPay_User.pan = mBankCard.getPan();
		mUPay_User.bindId = mBankCard.getBindId();
		mUPay_User.isDefault = mBankCard.getIsDefault();

		btn_set_default_card.setOnClickListener(new SetDefaultCardListener(this));
		btn_back.setOnClickListener(new CardDetailRefreshListener(this));
		btn_remove_card.setOnClickListener(new UnbindCardListener(this));
		btn_check_balance.setOnClickListener(new OpenCardBindListener(this));
		// Set-default stays enabled only when getIsDefault() equals "0"; otherwise its button is
		// greyed and made unclickable. Balance check is greyed the same way for any card that is
		// not debit.
		isDefaultCard = mBankCard.getIsDefault().equals("0");
		isDebitCard = mBankCard.getPanType().equals("00");
		if (!isDefaultCard)
		{
			btn_set_default_card.setTextColor(Color.rgb(0xb3, 0xbe, 0xce));
			btn_set_default_card.setClickable(false);
		}
		if (!isDebitCard)
		{
			btn_check_balance.setTextColor(Color.rgb(0xb3, 0xbe, 0xce));
			btn_check_balance.setClickable(false);
		}
		// The tip names only the enabled actions, and unbinding is always named. For example, a
		// debit card whose isDefault is not "0" gets "您可以对该银行卡进行以下操作：余额查询，解除关联。".
		String isDefaultTip = isDefaultCard ? "默认卡设置，" : "";
		String isDebitTip = isDebitCard ? "余额查询，" : "";
		tv_tip.setText("您可以对该银行卡进行以下操作：" + isDefaultTip + isDebitTip + "解除关联。");
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Tab state and title are set again on every resume, not only on create.
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
	}

	@Override
	public void onMyBackPressed()
	{
		returnToCardList();
	}

	/** 用户点击返回时的响应事件 */
	final void returnToCardList()
	{
		Intent intent = new Intent(BankCardInfoActivity.this, BankCardListActivity.class);
		startActivity(intent);
		finish();
	}

	/** 提示对话框 */
	private void showDialog(String title, String txt)
	{
		new AlertDialog.Builder(this).setTitle(title).setMessage(txt)
				.setPositiveButton("确定", new DismissDialogListener(this)).show();
	}

	/** 确认操作的对话框 */
	void showConfirmDialog(String title, String txt, byte operation)
	{
		new AlertDialog.Builder(this).setTitle(title).setMessage(txt)
				.setPositiveButton("取消", new CardActionCancelListener(this))
				.setNegativeButton("确定", new BankCardDialogListener(this, operation)).show();
	}

	/** 联网结束后效验netRequest是否正确 */
	@Override
	protected void netConnectFinish()
	{
		// On a timeout, the exit dialog replaces all result handling.
		if (timeoutExitDialog()) return;

		if(netRequest_set_default != null)
		{
			String title = "设置默认卡";
			// Success shows a dialog. A failure shows the reason from getRespDesc, but nothing is
			// shown when the user cancelled (isMyCancel).
			if (netRequest_set_default.getIsRequestOk())
			{
				showDialog(title, "设置默认卡成功！");
			}
			else if(!netRequest_set_default.isMyCancel)
			{
				showDialog(title, "设置默认卡失败！\n失败原因：" + netRequest_set_default.getRespDesc());
			}
			// Cleared whatever the outcome, so it is not checked again on the next callback.
			netRequest_set_default = null;

			// Closes the progress indicator once this result is handled.
			netConnectProgressCancel();
		}

		if (netRequest_remove_bound_card != null)
		{
			String title = "银行卡解除关联";
			// Same handling as set-default: a success dialog, a failure dialog unless cancelled,
			// then the field is cleared and the progress closed.
			if (netRequest_remove_bound_card.getIsRequestOk())
			{
				showDialog(title, "银行卡解除关联成功！");
			}
			else if (!netRequest_remove_bound_card.isMyCancel)
			{
				showDialog(title, "银行卡解除关联失败！\n失败原因：" + netRequest_remove_bound_card.getRespDesc());
			}
			netRequest_remove_bound_card = null;
			netConnectProgressCancel();
		}

	}

	/**
	 * The three tab callbacks do nothing on this screen.
	 */
	@Override
	public void tab1Button()
	{
	}

	@Override
	public void tab2Button()
	{
	}

	@Override
	public void tab3Button()
	{
	}

}
