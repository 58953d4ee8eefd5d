/*
 * Keeps FindPwdActivity's tab state in step with pager swipes. Selecting page 0 or 1 stores the
 * index and restyles the tabs, and every selection then schedules a keyboard runnable. Scroll
 * callbacks are ignored.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.inputmethod.InputMethodManager;

/**
 * 找回密码中点左右切换实现类
 * 
 */
public class FindPwdUIPageChangeListener implements OnPageChangeListener {
	FindPwdActivity activity;

	public FindPwdUIPageChangeListener(FindPwdActivity activity) {
		this.activity = activity;

	}

	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@SuppressLint("InlinedApi")
	@Override
    public void onPageSelected(int tabClickIndex) {
        // An index other than 0 or 1 leaves tabIndex unchanged but still reaches the keyboard
        // step.
        switch (tabClickIndex) {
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
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The runnable gets this listener and the input method manager, and runs 100 ms later on a
        // Handler tied to the calling thread's looper.
        new Handler().postDelayed(new ShowKeyboardRunnable(this, imm), 100L);
    }
}
