/*
 * Handles touches on symbol keys. On press, it types the symbol at the index held in the view's
 * tag, with a key popup, and redraws the masked input; on release, it hides the popup if it is
 * showing. The tag must be an Integer within the bounds of symbolKeys.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.MotionEvent;
import android.view.View;

final class SymbolKeyTouchListener implements View.OnTouchListener
{
	private PasswordHolder activity;

	SymbolKeyTouchListener(PasswordHolder passwordHolder)
	{
		activity = passwordHolder;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		// Symbol keys 11 and 23 get the extra popup offset.
		// Returning false lets the normal click handling run as well.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int keyIndex = ((Integer) view.getTag()).intValue();
			if ((keyIndex == 11) || (keyIndex == 23))
			{
				PasswordHolder.typeKey(activity, activity.symbolKeys[keyIndex], activity.keyPopupOffset + activity.keyPopupExtraOffset);
			}
			else
			{
				PasswordHolder.typeKey(activity, activity.symbolKeys[keyIndex], activity.keyPopupOffset);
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
