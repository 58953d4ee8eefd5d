/*
 * Click handler on the balance screen that opens the bank card info screen and then finishes the
 * balance screen, so it is removed from the back stack.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

//点击后跳转到银行卡信息页并关闭当前页
final class NavigateClickListener implements OnClickListener
{
	private BankCardBalanceActivity activity;

	NavigateClickListener(BankCardBalanceActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, BankCardInfoActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
