/*
 * Hosts three payment views on one screen: bank card authentication, quick pay and cash card. It
 * passes each view every lifecycle, network-finish, timeout and connection-error callback, and it
 * owns the requests the views trigger. The views call create_Order_Pay or create_mGet_BankInfo,
 * and the base class later calls netConnectFinish, which checks mOrder_Pay, getShortMessage and
 * mGet_BankInfo to see what finished. A non-null field marks a request as pending or done, so
 * fields are set to null when a request fails to start or has been handled. Verification-code
 * traffic uses its own set of _NetVerifyCode callbacks.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_6_1_Get_Bank_List;
import com.unionpay.upomp.tbow.network.upay.UPay_7_4_Order_Pay;
import com.unionpay.upomp.tbow.network.upay.Upay_8_1_Get_BankInfo;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MerchantOrder;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.UPay_User;

public class PayItActivity extends BaseTabActivity
{

	public Context				mContext;
	protected BankCardAuthView	payItAuth;													// 银行卡认证支付类
	protected QuickPayView		payItQuick;													// 快捷支付类
	protected CashCardView		payItCashcard;

	protected Button			m_Button_auth;												// 银行卡
	protected Button			m_Button_quick;												// 快捷
	protected Button			m_Button_cashcard;											// 充值卡按钮

	protected RelativeLayout	layout_tbow_pay_title_info1;								// 内容介绍1的主layout
	protected TextView			text_tbow_pay_title_welcome_word;							// 欢迎词

	protected RelativeLayout	layout_tbow_pay_title_info2;								// 内容介绍2的主layout
	protected ImageView			imageView_tbow_pay_tips_title_youqingtishi;					// 友情提示标题
	protected TextView			text_tbow_pay_title_info_text1;								// 提示
	protected TextView			text_tbow_pay_title_info_text2;								// 提示说明

	protected UPay_7_4_Order_Pay			mOrder_Pay;
	protected Upay_8_1_Get_BankInfo	mGet_BankInfo;

	protected UPay_6_1_Get_Bank_List	mGet_Bank_List;											// 银行列表

	private TextView			payMoneyText;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		super.setContentView(getResourceId("layout", "upomp_tbow_pay_it"));
		mContext = this;

		mGet_Bank_List = null;

		// Null when the launching intent has no "pay_money" extra; the value is shown unchanged in
		// payMoneyText below.
		String payMoney = getIntent().getStringExtra("pay_money");

		m_Button_auth = (Button) findViewById(getResourceId("id", "btn_tbow_auth"));
		m_Button_quick = (Button) findViewById(getResourceId("id", "btn_tbow_quick"));
		m_Button_cashcard = (Button) findViewById(getResourceId("id", "btn_tbow_cashcard"));

		// 内容介绍1
		// 主layout
		layout_tbow_pay_title_info1 = (RelativeLayout) this.findViewById(MyBaseActivity.getResourceId("id", "layout_tbow_pay_title_info1"));
		// 欢迎词
		text_tbow_pay_title_welcome_word = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "text_tbow_pay_title_welcome_word"));

		// 内容介绍2
		// 主layout
		layout_tbow_pay_title_info2 = (RelativeLayout) this.findViewById(MyBaseActivity.getResourceId("id", "layout_tbow_pay_title_info2"));
		// 友情提示标题
		imageView_tbow_pay_tips_title_youqingtishi = (ImageView) this.findViewById(MyBaseActivity.getResourceId("id", "imageView_tbow_pay_tips_title_youqingtishi"));
		// 提示
		text_tbow_pay_title_info_text1 = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "text_tbow_pay_title_info_text1"));
		// 提示说明
		text_tbow_pay_title_info_text2 = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "text_tbow_pay_title_info_text2"));

		// The three views are built after the title views are looked up and before titleButton,
		// whose listeners receive this activity.
		payItAuth = new BankCardAuthView(this);
		payItQuick = new QuickPayView(this);
		payItCashcard = new CashCardView(this);

		titleButton();

	
		payMoneyText = (TextView) findViewById(getResourceId("id", ("text_tbow_it_pay_money")));
		payMoneyText.setText(payMoney);
		
		// Only the card-authentication view is started here, so it is the active one when the
		// screen first opens.
		payItAuth.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		payItAuth.onResume();
		payItQuick.onResume();
		payItCashcard.onResume();
		setImageButtonState(0);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void titleButton()
	{
		// 设置按钮响应
		m_Button_auth.setOnClickListener(new PayItAuthClickListener(this));
		m_Button_quick.setOnClickListener(new QuickPayStartListener(this));
		m_Button_cashcard.setOnClickListener(new CashcardStartListener(this));
	}

	protected void onClose()
	{
		// 注销短信请求
		getShortMessage = null;

		payItAuth.onClose();
		payItQuick.onClose();
		payItCashcard.onClose();

		netConnectProgressCancel();
		netConnectProgressCancel_NetVerifyCode();
		if (myUPayObject != null)
		{
			myUPayObject = null;
		}
		if (myUPayObject_NetVerifyCode != null)
		{
			myUPayObject_NetVerifyCode = null;
		}
	}

	public void netConnectFinish()
	{
		// 请求超时则弹出退出对话框
		if (timeoutExitDialog())
		{
			return;
		}

		payItAuth.netConnectFinish();
		payItQuick.netConnectFinish();
		payItCashcard.netConnectFinish();

		// A finished order-pay request always leaves this screen for PayResultActivity, whether it
		// succeeded or not; only a successful one records the user.
		if (mOrder_Pay != null)
		{
			// 取消信息提示框
			netConnectProgressCancel();

			Intent intent = new Intent(this, PayResultActivity.class);				// 创建Intent来启动Activity
			if (mOrder_Pay.getIsRequestOk())
			{
				boolean isFind = true;
				// Pay type "1" identifies the user by mobile number and "2" by name. The value is
				// saved only if it is not already in the stored list: a mobile found at
				// oldUserMobile[2] sets isFind to false and skips saveUserName.
				if (mOrder_Pay.getPayType().equals("1"))
				{
					for (int i = 0; i < oldUserMobile.length; i++)
					{
						if (oldUserMobile[i].equals(mOrder_Pay.getUPay_User().MobileNumber))
						{
							isFind = false;
							break;
						}
					}
					if (isFind)
					{
						saveUserName(mOrder_Pay.getUPay_User().MobileNumber, Common.SHARE_OLD_USER_MOBILE);
					}
				}
				else if (mOrder_Pay.getPayType().equals("2"))
				{
					for (int i = 0; i < oldUserName.length; i++)
					{
						if (oldUserName[i].equals(mOrder_Pay.getUPay_User().Name))
						{
							isFind = false;
							break;
						}
					}
					if (isFind)
					{
						saveUserName(mOrder_Pay.getUPay_User().Name, Common.SHARE_OLD_USER_NAME);
					}
				}
			}

			PayResultActivity.LockImageButton = false;
			// The order is copied into the shared mMerchantOrder field before the result screen
			// starts.
			mMerchantOrder = mOrder_Pay.getMerchantOrder();
			startActivity(intent);		// 启动Activity
			// finish() does not return, so the SMS and bank-info checks below still run in this
			// same call.
			finish();
		}
		// Unlike mGet_BankInfo, this field is not cleared here, so it stays set until onClose.
		if (getShortMessage != null)
		{
			if (getShortMessage.getIsRequestOk())
			{
				payItAuth.show();
			}
			else
			{
				ToastInfo(getShortMessage.getRespDesc());
			}
			netConnectProgressCancel();
		}

		if (mGet_BankInfo != null)
		{
			if (mGet_BankInfo.getIsRequestOk())
			{
				payItAuth.getResult();
			}
			else
			{
				ToastInfo(mGet_BankInfo.getRespDesc());
				// On failure the view's image verification code is started again, so the user gets
				// a fresh code.
				payItAuth.mImageVerifyCode1.onStart();
			}

			// Cleared so that a later finish callback for another request does not handle this
			// reply again.
			mGet_BankInfo = null;
			netConnectProgressCancel();
		}
	}

	public void create_Order_Pay(String operator, UPay_User toUser, MerchantOrder order)
	{
		mOrder_Pay = new UPay_7_4_Order_Pay(operator, toUser, order);
		// If the request cannot start, the field is reset, so netConnectFinish never treats it as
		// a finished payment.
		if (!startNetConnect(mOrder_Pay))
		{
			mOrder_Pay = null;
		}
	}

	public void create_mGet_BankInfo(UPay_User toUser)
	{
		mGet_BankInfo = new Upay_8_1_Get_BankInfo(toUser);
		if (!startNetConnect(mGet_BankInfo))
		{
			mGet_BankInfo = null;
		}
	}

	protected void timeoutManage()
	{
		// 重置
		mGet_BankInfo = null;

		payItAuth.timeoutManage();
		payItQuick.timeoutManage();
		payItCashcard.timeoutManage();
	}

	protected void connectErrorManage()
	{
		// 重置
		mGet_BankInfo = null;
		payItAuth.connectErrorManage();
		payItQuick.connectErrorManage();
		payItCashcard.connectErrorManage();
	}

	// 验证码发送
	public void netConnectFinish_NetVerifyCode()
	{
		// 请求超时则弹出退出对话框
		if (timeoutExitDialog_NetVerifyCode())
		{
			return;
		}

		payItAuth.netConnectFinish_NetVerifyCode();
		payItQuick.netConnectFinish_NetVerifyCode();
		payItCashcard.netConnectFinish_NetVerifyCode();
	}

	protected void timeoutManage_NetVerifyCode()
	{
		payItAuth.timeoutManage_NetVerifyCode();
		payItQuick.timeoutManage_NetVerifyCode();
		payItCashcard.timeoutManage_NetVerifyCode();
	}

	protected void connectErrorManage_NetVerifyCode()
	{
		payItAuth.connectErrorManage_NetVerifyCode();
		payItQuick.connectErrorManage_NetVerifyCode();
		payItCashcard.connectErrorManage_NetVerifyCode();
	}

	public void tab2Button()
	{}

	public void tab3Button()
	{}

	/**
	 * Field initialisers run during construction, so both handlers exist before onCreate builds
	 * the views.
	 */
	public Handler	myBtnMessageHandler_auth	= new AuthMessageHandler(this);

	public Handler	myBtnMessageHandler_quick	= new QuickMessageHandler(this);

	public void tab1Button()
	{}

	/**
	 * Type 0 shows plain black text without the tip image; any other type shows the tip image with
	 * grey text. Both cases hide info1 and text2, so only text1 carries the message.
	 */
	protected void setTitle_info2(int type, String text)
	{
		// 显示内容介绍2，隐藏内容介绍1
		layout_tbow_pay_title_info2.setVisibility(View.VISIBLE);
		layout_tbow_pay_title_info1.setVisibility(View.GONE);

		// 正常文本--内容介绍2
		if (type==0)
		{
			imageView_tbow_pay_tips_title_youqingtishi.setVisibility(View.GONE);

			text_tbow_pay_title_info_text1.setText(text);
			text_tbow_pay_title_info_text1.setTextColor(0xff000000);

			text_tbow_pay_title_info_text2.setVisibility(View.GONE);
		}
		// 提示文本
		else
		{
			imageView_tbow_pay_tips_title_youqingtishi.setVisibility(View.VISIBLE);

			text_tbow_pay_title_info_text1.setTextColor(0xff666666);
			text_tbow_pay_title_info_text1.setText(text);
			text_tbow_pay_title_info_text2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMyBackPressed()
	{
		// Back opens the order summary screen and finishes this one, instead of returning through
		// the activity stack.
		Intent intent = new Intent(PayItActivity.this, PayMainActivity.class);		// 创建Intent来启动Activity
		startActivity(intent);		// 启动Activity
		finish();
	}
	protected void saveThisActivity()
	{
		saveActivity(this);
	}

}
