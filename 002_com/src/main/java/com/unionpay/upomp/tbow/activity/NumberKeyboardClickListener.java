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
		// Acts only when the digit keyboard (type 0) is not already shown. 0 is View.VISIBLE and 8
		// is View.GONE.
		if (activity.keyboardType != 0)
		{
			activity.digitKeyboardLayout.setVisibility(0);
			activity.letterKeyboardLayout.setVisibility(8);
			activity.symbolKeyboardLayout.setVisibility(8);
			
			int buttonBarBackgroundColorOn = PasswordHolder.getResourceId("drawable", "virtual_keyboard_btn_img_type_on");
			activity.digitTypeButton.setBackgroundResource(buttonBarBackgroundColorOn);
			activity.letterTypeButton.setBackgroundColor(PasswordHolder.inactiveTypeButtonColor(activity));
			activity.symbolTypeButton.setBackgroundColor(PasswordHolder.inactiveTypeButtonColor(activity));
			
			// The digit keys are refreshed before keyboardType is set to 0.
			activity.refreshDigitKeys();
			activity.keyboardType = 0;
			PasswordHolder.showMaskedInput(activity);
		}
	}
}
