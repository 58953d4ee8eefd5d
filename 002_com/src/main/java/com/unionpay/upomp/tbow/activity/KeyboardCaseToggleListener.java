/*
 * Toggles PasswordHolder's letter keyboard between its two cases. It flips isLowerCase and swaps
 * the case button's drawable. It relabels every letter key from defaultLetters or upperCaseChars,
 * then refreshes the masked input.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class KeyboardCaseToggleListener implements View.OnClickListener {

    private PasswordHolder activity;

    KeyboardCaseToggleListener(PasswordHolder activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isLowerCase = !activity.isLowerCase;
        int id = 0;

        if (activity.isLowerCase) {
            id = PasswordHolder.getResourceId("drawable",
                    "virtual_keyboard_btn_img_letter_a1");
            activity.letterCaseButton.setBackgroundResource(id);
            String[] arrayOfString = activity.defaultLetters;
            // Labels are copied by index, so each label array must be at least as long as
            // letterKeys.
            for (int i = 0; i < activity.letterKeys.length; i++) {
                activity.letterKeys[i].setText(arrayOfString[i]);
            }

        } else {
            id = PasswordHolder.getResourceId("drawable",
                    "virtual_keyboard_btn_img_letter_a2");
            activity.letterCaseButton.setBackgroundResource(id);
            String[] arrayOfString = activity.upperCaseChars;
            for (int i = 0; i < activity.letterKeys.length; i++) {
                activity.letterKeys[i].setText(arrayOfString[i]);
            }
        }

        PasswordHolder.showMaskedInput(activity);
    }
}
