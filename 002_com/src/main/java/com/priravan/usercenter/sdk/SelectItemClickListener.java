/*
 * Appends the chosen item to the address builder after a "|" and shows the text without separators
 * in the address field, without submitting it.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class SelectItemClickListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;
    private final StringBuilder builder;
    private final String[] items;
    SelectItemClickListener(UserDetailActivity activity,
            StringBuilder builder, String[] items) {
        this.activity = activity;
        this.builder = builder;
        this.items = items;
    }


    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Example: builder "A" plus item "B" gives "A|B", which is shown as "AB".
        builder.append("|").append(items[index]);
        String channelName = builder.toString().replace("|", "");
        activity.addressText.setText(channelName);
    }
}
