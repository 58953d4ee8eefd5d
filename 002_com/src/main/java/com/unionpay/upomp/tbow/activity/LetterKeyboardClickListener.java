/*
 * Switches the password keyboard to letters: it shows only the letter layout, highlights the
 * letter type button, records type 1 and redraws the masked input.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class LetterKeyboardClickListener implements View.OnClickListener
{
	private PasswordHolder activity;

	LetterKeyboardClickListener(PasswordHolder passwordHolder)
	{
		activity = passwordHolder;
	}

	public final void onClick(View view)
	{
		// Nothing happens when letters already show, or while either the CVN2 flag or the card
		// password flag is set.
		if ((activity.keyboardType == 1) || ((PasswordHolder.isCVN2Ok) || (PasswordHolder.isCardPW)))
		{
			return;
		}
		
		activity.digitKeyboardLayout.setVisibility(View.GONE);
		activity.letterKeyboardLayout.setVisibility(View.VISIBLE);
		activity.symbolKeyboardLayout.setVisibility(View.GONE);
		activity.digitTypeButton.setBackgroundColor(PasswordHolder.inactiveTypeButtonColor(activity));
		
		int buttonBarBackgroundColorOn = PasswordHolder.getResourceId("drawable", "virtual_keyboard_btn_img_type_on");
		activity.letterTypeButton.setBackgroundResource(buttonBarBackgroundColorOn);
		
		activity.symbolTypeButton.setBackgroundColor(PasswordHolder.inactiveTypeButtonColor(activity));
		// Labels are reset to defaultLetters, and the case button to its first image, only while
		// defaultLettersShown is false; defaultLetters needs at least as many entries as
		// letterKeys.
		if (!activity.defaultLettersShown)
		{
			int keyboardCharA = PasswordHolder.getResourceId("drawable", "virtual_keyboard_btn_img_letter_a1");
			activity.letterCaseButton.setBackgroundResource(keyboardCharA);
			
			for (int i = 0; i < activity.letterKeys.length; i++)
			{
				activity.letterKeys[i].setText(activity.defaultLetters[i]);
			}
		}
		
		activity.defaultLettersShown = true;
		activity.keyboardType = 1;
		
		PasswordHolder.showMaskedInput(activity);
	}
}
