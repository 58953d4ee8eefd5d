/*
 * On a digit key press, types that key's character with a key popup and redraws the masked input;
 * on release, hides the popup if it is showing. Returning false leaves the touch unconsumed, so
 * the key's other handlers still see it.
 */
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
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
		    // The tag holds the index into digitKeys. Every digit key uses the popup offset from
		    // getKeyPopupOffset.
		    final int i = (Integer)view.getTag();
		    PasswordHolder.typeKey(activity, activity.digitKeys[i], PasswordHolder.getKeyPopupOffset(activity));
		    
		    PasswordHolder.showMaskedInput(activity);
		}
		// A release closes the popup that the press opened.
		if (event.getAction() == MotionEvent.ACTION_UP && activity.keyPopup.isShowing())
		{
		    activity.keyPopup.dismiss();
		}
		return false;
	}
}
