// Stand-in for the outside wallet billing SDK (com.alipay.android.app.pay), not shipped: the account check lets the
// wallet path go on, and PayTask charges nothing (the order stays unpaid).
package com.alipay.android.app.pay;

import android.app.Activity;

public class CheckAccountTask {

	public interface OnCheckListener {
		void check(boolean isExist);
	}

	private final OnCheckListener listener;

	public CheckAccountTask(Activity activity, OnCheckListener listener) {
		this.listener = listener;
	}

	public void checkAccountIfExist() {
		listener.check(true);
	}
}
