/*
 * Callback for the gift list's asynchronous icon loads: when an image arrives it looks up the
 * ImageView tagged with the same URL and sets the drawable on it.
 */
package com.priravan.usercenter.sdk;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priravan.usercenter.sdk.util.ImageLoadCallback;

class AdapterImageListener
implements ImageLoadCallback
{
    final GiftBagAdapter adapter;

    AdapterImageListener(GiftBagAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onImageLoaded(Drawable cachedDrawable, String url)
    {
        ImageView search = (ImageView)adapter.activity.listView
                .findViewWithTag(url);
        // A null lookup means no view in the list carries that URL tag any more, so the image is
        // dropped.
        if (search != null)
            search.setImageDrawable(cachedDrawable);
    }
}
