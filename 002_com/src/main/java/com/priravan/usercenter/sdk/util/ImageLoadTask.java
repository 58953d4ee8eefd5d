/*
 * Runs one image load on a pool thread. It calls AsyncImageLoader.downloadImage, caches a non-null
 * result as a soft reference, and posts the drawable, which may be null, to the handler.
 */
package com.priravan.usercenter.sdk.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.SoftReference;

class ImageLoadTask implements Runnable {
    final AsyncImageLoader imageLoader;
    private final String imageUrl;
    private final Handler handler;

    ImageLoadTask(AsyncImageLoader imageLoader, String imageUrl, Handler handler) {
        this.imageLoader = imageLoader;
        this.imageUrl = imageUrl;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable = null;
        try {
            drawable = AsyncImageLoader.downloadImage(imageUrl);
            if (drawable != null) {
                imageLoader.imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
            }
            handler.obtainMessage(0, drawable).sendToTarget();
        } catch (IOException e) {
            // On an IOException no message is sent, so the callback is never called for this URL.
            Logger.logError("AsyncImageLoader", e);
        }
    }
}
