package com.unionpay.upomp.tbow.activity;

import android.view.MotionEvent;
import android.view.View;

final class DigitKeyTouchListener implements View.OnTouchListener
{
	private PasswordHolder activity;

	DigitKeyTouchListener(PasswordHolder passwordHolder)
	{
		activity = passwordHolder;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == 0)
		{
		    // The tag holds the index into digitKeys. Every digit key uses the popup offset from
		    // getKeyPopupOffset; 0 is ACTION_DOWN and 1 is ACTION_UP.
		    final int i = (Integer)view.getTag();
		    PasswordHolder.typeKey(activity, activity.digitKeys[i], PasswordHolder.getKeyPopupOffset(activity));
		    
		    PasswordHolder.showMaskedInput(activity);
		}
		if (event.getAction() == 1 && activity.keyPopup.isShowing())
		{
		    activity.keyPopup.dismiss();
		}
		return false;
	}
}
