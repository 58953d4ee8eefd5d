/*
 * Holds the icon and name views of one star chooser row, so getView can skip repeated lookups.
 */
package com.priravan.usercenter.sdk;

import android.widget.ImageView;
import android.widget.TextView;

class StarViewHolder {
    ImageView headerImage;
    TextView nameText;

    final UpdateStarActivity activity;
    StarViewHolder(UpdateStarActivity activity) {
        this.activity = activity;
    }
}
