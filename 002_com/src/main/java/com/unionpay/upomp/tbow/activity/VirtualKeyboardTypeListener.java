package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Switches the virtual keyboard to letter mode (type 2) and redraws it.
 */
final class VirtualKeyboardTypeListener implements View.OnClickListener {

    private Mk activity;

    VirtualKeyboardTypeListener(Mk activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Type 2 is already active, so a repeated click does nothing.
        if (activity.keyboardType == 2) {
            return;
        }

        // Letter mode is refused while either Mk.isCVN2Ok or Mk.isCardPW is set.
        if (Mk.isCVN2Ok || Mk.isCardPW) {
            return;
        }

        activity.digitLayout.setVisibility(View.GONE);
        activity.symbolLayout.setVisibility(View.GONE);
        activity.letterLayout.setVisibility(View.VISIBLE);
        activity.numberTab.setBackgroundColor(Mk
                .getHighlightColor(activity));
        activity.letterTab.setBackgroundColor(Mk
                .getHighlightColor(activity));
        int resId = Mk.getResourceId("drawable",
                "virtual_keyboard_btn_img_type_on");
        activity.typeToggleButton.setBackgroundResource(resId);
        // Set last, so the refresh below draws letter mode.
        activity.keyboardType = 2;

        Mk.refreshKeyboard(activity);
    }
}
