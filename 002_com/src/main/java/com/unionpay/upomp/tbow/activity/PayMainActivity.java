/*
 * Shows the merchant order summary (merchant name, order number, amount, time and two fixed
 * labels) and connects the next and cancel buttons to their listeners. The order comes from the
 * shared mMerchantOrder when it is already set, and otherwise from the "myOrder" intent extra. One
 * of the two must be present, because the order's fields are read right away.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MerchantOrder;

public class PayMainActivity extends BaseTabActivity
{
	private Button		cancelButton;
	private Button		nextButton;

	private TextView	businessNameText;													// 商家名称
	private TextView	orderNumberText;													// 订单号
	TextView			payMoneyText;														// 支付金额
	private TextView	tradingTimeText;													// 交易时间
	private TextView	tradingCurrencyText;												// 交易币别
	private TextView	tradingTypeText;													// 交易类型

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getResourceId("layout", "upomp_tbow_pay_main"));

		// 获得传递过来的消息
		if (mMerchantOrder == null)
		{
			Intent intent = getIntent();													// 获得Intent
			mMerchantOrder = (MerchantOrder) intent.getSerializableExtra("myOrder");		// 获得MerchantOrder
		}

		mMerchantOrder.getOrderTime_Show();													// 交易时间
		mMerchantOrder.getOrderAmt_Show();													// 支付金额

		businessNameText = (TextView) findViewById(getResourceId("id", "text_tbow_main_Business_Name"));		// 商家名称
		orderNumberText = (TextView) findViewById(getResourceId("id", "text_tbow_main_Order_Number"));			// 订单号
		payMoneyText = (TextView) findViewById(getResourceId("id", "text_tbow_main_pay_money"));				// 支付金额
		tradingTimeText = (TextView) findViewById(getResourceId("id", "text_tbow_main_Trading_Time"));			// 交易时间
		tradingCurrencyText = (TextView) findViewById(getResourceId("id", "text_tbow_main_Trading_Currency"));	// 交易币别
		tradingTypeText = (TextView) findViewById(getResourceId("id", "text_tbow_main_Trading_Type"));			// 交易类型

		nextButton = (Button) findViewById(getResourceId("id", "btn_tbow_order_next"));											// 下一步按钮
		cancelButton = (Button) findViewById(getResourceId("id", "btn_tbow_order_cancel"));										// 取消交易

		businessNameText.setText(mMerchantOrder.Name);
		orderNumberText.setText(mMerchantOrder.OrderId);
		payMoneyText.setText(mMerchantOrder.OrderAmt_Show);
		tradingTimeText.setText(mMerchantOrder.OrderTime_Show);
		// Currency and trade type are fixed literal strings, not values taken from the order.
		tradingCurrencyText.setText("\u4eba\u6c11\u5e01"); // 交易币别
		tradingTypeText.setText("\u76f4\u63a5\u6d88\u8d39"); // 交易类型

		nextButton.setOnClickListener(new PayMoneyListener(this));		// 下一步
		cancelButton.setOnClickListener(new CancelPayListener(this));	// 取消交易
	}

	public void onResume()
	{
		super.onResume();
		setImageButtonState(0);

		// Cleared on every resume, so this flag is false whenever this summary screen is in front.
		LoginActivity.Tab2UserMainIsLive = false;
	}

	@Override
	public void onMyBackPressed()
	{
		// Back asks for confirmation through the exit dialog instead of leaving directly.
		exitDialog();
	}

	/**
	 * No request result is read here; once past the timeout check, the only step is closing the
	 * progress prompt.
	 */
	protected void netConnectFinish()
	{
		// 请求超时则弹出退出对话框
		if (timeoutExitDialog())
		{
			return;
		}

		// 取消信息提示框
		netConnectProgressCancel();
	}

	public void tab1Button()
	{}

	public void tab2Button()
	{}

	public void tab3Button()
	{}

}
