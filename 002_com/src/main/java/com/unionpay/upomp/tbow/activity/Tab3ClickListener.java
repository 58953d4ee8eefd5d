/*
 * Handles the third tab button. Logged-in users get tab3Button and are sent to
 * BankCardListActivity, with the current screen finished. Others get a toast, tab2Button and
 * usually the login screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class Tab3ClickListener implements View.OnClickListener
{
	private BaseTabActivity activity;

	Tab3ClickListener(BaseTabActivity tab)
	{
		activity = tab;
	}

	public final void onClick(View view)
	{
		// While currentState is 2, a click does nothing.
		if (BaseTabActivity.currentState == 2) 
		{
			return;
		}
		
		if(!activity.getUserIsLogin())
		{
			activity.ToastInfoDES3(TextAll.ToastInfoText[40]);
			
			activity.tab2Button();
			
			// LoginActivity is started, and this screen finished, unless the state is 1 with the
			// user main screen live; fromTab3CardMain is set in both cases.
			if(!(BaseTabActivity.currentState == 1 && LoginActivity.Tab2UserMainIsLive))
			{
				Intent intent = new Intent(activity, com.unionpay.upomp.tbow.activity.LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			
			LoginActivity.fromTab3CardMain = true;
			return;
		}
		
		activity.tab3Button();
		
		Intent intent = new Intent(activity, BankCardListActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
