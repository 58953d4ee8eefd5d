/*
 * Switches the password keyboard back to digits: it shows only the digit layout, highlights the
 * digit type button, refreshes the digit keys, records type 0 and redraws the masked input. Unlike
 * the letter switch, it does not check the CVN2 or card password flags.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class NumberKeyboardClickListener implements View.OnClickListener
{
	private PasswordHolder activity;

	NumberKeyboardClickListener(PasswordHolder passwordHolder)
	{
		activity = passwordHolder;
	}

	public final void onClick(View view)
	{
		// Acts only when the digit keyboard (type 0) is not already shown.
		if (activity.keyboardType != 0)
		{
			activity.digitKeyboardLayout.setVisibility(View.VISIBLE);
			activity.letterKeyboardLayout.setVisibility(View.GONE);
			activity.symbolKeyboardLayout.setVisibility(View.GONE);
			
			int buttonBarBackgroundColorOn = PasswordHolder.getResourceId("drawable", "virtual_keyboard_btn_img_type_on");
			activity.digitTypeButton.setBackgroundResource(buttonBarBackgroundColorOn);
			activity.letterTypeButton.setBackgroundColor(PasswordHolder.inactiveTypeButtonColor(activity));
			activity.symbolTypeButton.setBackgroundColor(PasswordHolder.inactiveTypeButtonColor(activity));
			
			// The digit keys are refreshed before keyboardType becomes 0.
			activity.refreshDigitKeys();
			activity.keyboardType = 0;
			PasswordHolder.showMaskedInput(activity);
		}
	}
}
