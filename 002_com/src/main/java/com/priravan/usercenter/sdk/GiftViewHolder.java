/*
 * Caches the child views of one gift row so GiftBagAdapter.getView can rebind a recycled row
 * without looking the views up again.
 */
package com.priravan.usercenter.sdk;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder
{
    final GiftBagAdapter adapter;

    GiftViewHolder(GiftBagAdapter adapter)
    {
        this.adapter = adapter;
    }

    ImageView iconView;
    TextView nameView;
    TextView timeView;
    TextView descView;

    Button claimButton;
    TextView statusView;
}
