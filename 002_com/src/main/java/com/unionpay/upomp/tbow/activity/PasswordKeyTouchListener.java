/*
 * Handles touches on letter keys. On press, it types the letter at the index held in the view's
 * tag, with a key popup, and redraws the masked input; on release, it hides the popup if it is
 * showing. The tag must be an Integer within the bounds of letterKeys.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.MotionEvent;
import android.view.View;

final class PasswordKeyTouchListener implements View.OnTouchListener
{
	private PasswordHolder activity;

	PasswordKeyTouchListener(PasswordHolder passwordHolder)
	{
		activity = passwordHolder;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		// Letter keys 9 and 18 get the extra popup offset.
		// Returning false lets the normal click handling run as well.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			final int keyIndex = ((Integer) view.getTag()).intValue();
			if ((keyIndex == 9) || (keyIndex == 18))
			{
				PasswordHolder.typeKey(activity, activity.letterKeys[keyIndex], activity.keyPopupOffset + activity.keyPopupExtraOffset);
			}
			else
			{
				PasswordHolder.typeKey(activity, activity.letterKeys[keyIndex], activity.keyPopupOffset);
			}
			
			PasswordHolder.showMaskedInput(activity);
		}
		// Press and release arrive as separate events, so both checks run on every event, and
		// other actions only return false.
		if ((event.getAction() == MotionEvent.ACTION_UP) && (activity.keyPopup.isShowing()))
		{
			activity.keyPopup.dismiss();
		}
		return false;
	}
}
