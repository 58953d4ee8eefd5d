package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Switches the virtual keyboard to symbol mode (type 2) and redraws it.
 */
final class VirtualKeyboardTypeListener implements View.OnClickListener {

    private PasswordHolder activity;

    VirtualKeyboardTypeListener(PasswordHolder activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Type 2 is already active, so a repeated click does nothing.
        if (activity.keyboardType == 2) {
            return;
        }

        // Symbol mode is refused while either PasswordHolder.isCVN2Ok or PasswordHolder.isCardPW is set.
        if (PasswordHolder.isCVN2Ok || PasswordHolder.isCardPW) {
            return;
        }

        activity.digitKeyboardLayout.setVisibility(View.GONE);
        activity.letterKeyboardLayout.setVisibility(View.GONE);
        activity.symbolKeyboardLayout.setVisibility(View.VISIBLE);
        activity.digitTypeButton.setBackgroundColor(PasswordHolder
                .inactiveTypeButtonColor(activity));
        activity.letterTypeButton.setBackgroundColor(PasswordHolder
                .inactiveTypeButtonColor(activity));
        int resId = PasswordHolder.getResourceId("drawable",
                "virtual_keyboard_btn_img_type_on");
        activity.symbolTypeButton.setBackgroundResource(resId);
        // Set last, so the refresh below draws symbol mode.
        activity.keyboardType = 2;

        PasswordHolder.showMaskedInput(activity);
    }
}
