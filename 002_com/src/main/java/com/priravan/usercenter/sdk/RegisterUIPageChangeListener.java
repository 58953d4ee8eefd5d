/*
 * Keeps RegisterActivity's tab state in step with swipes. When a page is selected it stores the
 * page index, recolors the tabs, and 100 ms later runs a HideKeyboardTask with the system input
 * method manager.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.inputmethod.InputMethodManager;

public class RegisterUIPageChangeListener implements OnPageChangeListener{

	RegisterActivity activity;
	
	public RegisterUIPageChangeListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onPageScrollStateChanged(int pos)
	{

	}

	@Override
	public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels)
	{
	
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onPageSelected(int pos)
	{

		// Only pages 0 and 1 exist; any other position skips the tab update but still schedules
		// the keyboard task.
		switch (pos)
		{
			case 0:
				activity.setFlag(0);
				activity.switchTabHost();
				break;
			case 1:
				activity.setFlag(1);
				activity.switchTabHost();
				break;
			default:
			break;
		}
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);


        Handler mHandler = new Handler();         
        mHandler.postDelayed(new HideKeyboardTask(this, manager) , 100); 

	}

}
