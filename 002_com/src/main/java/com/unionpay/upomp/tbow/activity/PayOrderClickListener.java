/*
 * Pay click: builds a UPay_User from the logged-in name and password, the entered SMS code and the
 * current card. It then calls create_Order_Pay with the merchant order, but only if the SMS code
 * passes viableShortMessage.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

/** 支付按钮监听事件 */
final class PayOrderClickListener implements android.view.View.OnClickListener {
	private QuickPayView quickPayView;

	PayOrderClickListener(QuickPayView quickPayView) {
		this.quickPayView = quickPayView;
	}

	@Override
	public final void onClick(View v) {
		String TransType = "2"; // 交易类型

		// A fresh object, so the shared mUPay_User is left unchanged. The card comes from
		// currentCard, and the card password, CVN2, validate code and card date are left null or
		// empty.
		UPay_User myUPay_User = new UPay_User();
		myUPay_User.Name = PayItActivity.mUPay_User.Name;
		myUPay_User.Password = PayItActivity.mUPay_User.Password;

		myUPay_User.MobileMac = quickPayView.noteCheckoutInput.getText()
				.toString();
		myUPay_User.MobileNumber = quickPayView.currentCard.mobileNumber;
		myUPay_User.pan = quickPayView.currentCard.pan;
		myUPay_User.cardPass = null;
		myUPay_User.ValidateCode = "";
		myUPay_User.panDate = "";
		myUPay_User.cvn2 = null;

		if (quickPayView.payActivity.viableShortMessage(myUPay_User.MobileMac))
		{
			quickPayView.payActivity.create_Order_Pay(TransType, myUPay_User,
					PayItActivity.mMerchantOrder);
		}
	}
}
