/*
 * Caches the name label and delete icon of one history row, so a recycled row view skips repeated
 * view lookups.
 */
package com.priravan.usercenter.sdk;

import android.widget.ImageView;
import android.widget.TextView;

final class AccountViewHolder {
    TextView nameView;
    ImageView deleteButton;
    final LoginAccountAdapter adapter;

    AccountViewHolder(LoginAccountAdapter adapter) {
        this.adapter = adapter;
    }
}
