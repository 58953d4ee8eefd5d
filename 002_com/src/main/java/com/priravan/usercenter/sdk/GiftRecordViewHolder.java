package com.priravan.usercenter.sdk;

import android.widget.Button;
import android.widget.TextView;

/**
 * Filled once per inflated record row and kept as the row's tag.
 */
final class GiftRecordViewHolder
{
    final GiftRecordAdapter adapter;

    GiftRecordViewHolder(GiftRecordAdapter adapter)
    {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView descView;
    TextView keyView;

    Button copyButton;
}
