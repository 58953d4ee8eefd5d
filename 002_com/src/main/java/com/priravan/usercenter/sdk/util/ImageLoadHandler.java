/*
 * Delivers a finished load, with the URL it was built for, to the caller's ImageLoadCallback on
 * the thread whose Looper created the handler.
 */
package com.priravan.usercenter.sdk.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {

    final AsyncImageLoader imageLoader;
    private final ImageLoadCallback callback;

    private final String imageUrl;

    ImageLoadHandler(AsyncImageLoader imageLoader, ImageLoadCallback callback, String imageUrl) {
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj is null when the image could not be decoded.
        callback.onImageLoaded((Drawable) message.obj, imageUrl);
    }
}
