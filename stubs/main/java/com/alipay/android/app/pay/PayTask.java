// Stand-in for the outside wallet billing SDK (com.alipay.android.app.pay), not shipped: charges nothing and hands
// the order back as the wallet does when it closes, unpaid; the caller then asks the pay server for the order state.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;

public class PayTask {

	public interface OnPayListener {
		void onPaySuccess(Context context, String resultStatus, String memo, String result);

		void onPayFailed(Context context, String resultStatus, String memo, String result);
	}

	private final Activity activity;
	private final OnPayListener listener;

	public PayTask(Activity activity, OnPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void pay(String orderInfo) {
		listener.onPaySuccess(activity, "", "unpaid", orderInfo);
	}
}
