/*
 * Final step of the address picker: appends the chosen option's name to the shared builder, shows
 * the text in the address field and submits it as field 2.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;
    private final StringBuilder builder;
    private final String[][] options;
    ChoiceClickListener(UserDetailActivity activity,
            StringBuilder builder, String[][] options) {
        this.activity = activity;
        this.builder = builder;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Column 0 of the option row is its name. Example: builder "A|B" plus option "C" becomes
        // "A|B|C"; the screen shows "ABC", while the submitted value keeps the separators.
        builder.append("|").append(options[index][0]);
        String channelName = builder.toString().replace("|", "");
        activity.addressText.setText(channelName);
        activity.submitField(2, builder.toString());
    }

}
