/*
 * Login click: fills the shared PayItActivity.mUPay_User from quickPayView's inputs and checks the
 * name, password and verify code. If all three pass, it starts a UPay_5_2_Login request through
 * the pay activity.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;
import com.unionpay.upomp.tbow.utils.UPay_User;

/** 登录按钮监听事件 */
final class LoginClickListener implements android.view.View.OnClickListener
{
	private QuickPayView quickPayView;

	LoginClickListener(QuickPayView quickPayView)
	{
		this.quickPayView = quickPayView;
	}

	@Override
	public final void onClick(View v)
	{
		// Creates the shared user on first use so the fields below can be set.
		if(PayItActivity.mUPay_User == null)
		{
			PayItActivity.mUPay_User = new UPay_User();
		}
		PayItActivity.mUPay_User.Name = quickPayView.userNameInput.getText().toString();
		PayItActivity.mUPay_User.Password = quickPayView.passwordChars;
		PayItActivity.mUPay_User.ValidateCode = quickPayView.mImageVerifyCode1.getEnterVerifyCode();

		// The checks run in order and stop at the first failure; in that case no request is made.
		if (quickPayView.payActivity.viableLoginUsername(PayItActivity.mUPay_User.Name)
				&& quickPayView.payActivity.viableLoginUserPW(PayItActivity.mUPay_User.Password)
				&& quickPayView.payActivity.viableVerifyCode(PayItActivity.mUPay_User.ValidateCode))
		{
			quickPayView.loginRequest = new UPay_5_2_Login(PayItActivity.mUPay_User);
			// If the connection starts, the waiting-card-list state is reset to false. If it does
			// not start, loginRequest is cleared so no pending login stays recorded.
			if (quickPayView.payActivity.startNetConnect(quickPayView.loginRequest))
			{
				QuickPayView.resetWaitingBankCardList(quickPayView, false);
			}
			else
			{
				quickPayView.loginRequest = null;
			}
		}
		PayItActivity.mUPay_User.Password = quickPayView.passwordChars;
	}
}
