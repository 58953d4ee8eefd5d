/*
 * Shows the final payment screen: the order id, time and amount from the shared mMerchantOrder,
 * plus a result title and detail chosen from its response code. The return button exits through
 * PayExitListener and the back key calls exitSystem.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class PayResultActivity extends BaseTabActivity {

	private TextView orderIdView;
	private TextView orderTimeView;
	private TextView payMoneyView;
	private TextView resultView;
	private TextView resultInfoView;
	private TextView liushuiView;
	private Button returnButton;
	protected final static String Order_ID = "order_ID";
	protected final static String Order_Time = "order_time";
	protected final static String Order_Money = "order_money";
	protected final static String Order_Result = "order_result";
	protected final static String Pay_Liushui = "pay_liushui";
	/**
	 * These are static so the result text picked on first display survives the activity being
	 * recreated; onCreate overwrites them only while LockImageButton is false.
	 */
	private static String resultTitle = "";
	private static String resultInfo = "";
	private static String resultDetail = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getResourceId("layout", "upomp_tbow_pay_result"));

		titleBar_name.setText(getTitleName(3));

		// 支付结果界面，组件
		orderIdView = (TextView) findViewById(getResourceId("id",
				"textView_tbow_result_order_ID"));
		orderTimeView = (TextView) findViewById(getResourceId("id",
				"textView_tbow_result_order_time"));
		payMoneyView = (TextView) findViewById(getResourceId("id",
				"textView_tbow_result_order_pay_money"));
		resultView = (TextView) findViewById(getResourceId("id",
				"textView_tbow_result_order_result"));
		resultInfoView = (TextView) findViewById(getResourceId("id",
				"tbow_pay_result_info"));
		liushuiView = (TextView) findViewById(getResourceId("id",
				"textView_tbow_result_pay_liushui"));

		// 赋值
		orderIdView.setText(mMerchantOrder.OrderId);
		orderTimeView.setText(mMerchantOrder.OrderTime_Show);
		payMoneyView.setText(mMerchantOrder.OrderAmt_Show);
		// 结果文字只在首次显示时确定
		if(! LockImageButton) {
			// Response code "0000" shows the success title and the cupsQid value; any other code
			// shows the failure title and respDesc. respCode must be non-null or equals throws.
			if(mMerchantOrder.respCode.equals("0000")) {
				resultTitle = "支付成功";
				resultInfo = "交易流水";
				resultDetail = mMerchantOrder.cupsQid;
			} else {
				resultTitle = "支付失败";
				resultInfo = "失败原因";
				resultDetail = mMerchantOrder.respDesc;
			}
		}
		resultView.setText(resultTitle);
		resultInfoView.setText(resultInfo);
		liushuiView.setText(resultDetail);
		// Set after the texts are shown, so a later onCreate reuses the stored static texts
		// instead of reading the order again.
		LockImageButton = true;

		returnButton = (Button) findViewById(getResourceId("id",
				"btn_tbow_result_return"));
		returnButton.setOnClickListener(new PayExitListener(PayResultActivity.this));
	}

	/**
	 * The three tab hooks are overridden with empty bodies, so tab taps do nothing on this screen.
	 */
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
		exitSystem();
	}

	@Override
	public void onResume() {
		super.onResume();

		setImageButtonState(0);
		LoginActivity.Tab2UserMainIsLive = false;
	}
}
