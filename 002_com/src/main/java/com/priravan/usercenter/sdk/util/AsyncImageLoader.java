/*
 * Loads images by URL through three layers: a memory map of soft references, a file cache on
 * external storage, and the network. loadImage answers at once from memory, or returns null and
 * queues an ImageLoadTask on a pool thread. That task calls downloadImage, stores the result in
 * imageCache and posts it through an ImageLoadHandler. The handler then gives it to the caller's
 * ImageLoadCallback on the thread that called loadImage.
 */
package com.priravan.usercenter.sdk.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 描述: 异步加载图片
 * 
 * @Package com.priravan.usercenter.sdk.util
 */

public class AsyncImageLoader {

    /**
     * Maps a URL to a SoftReference of its Drawable. The garbage collector may clear the referent
     * under memory pressure; the entry then stays in the map but the image is loaded again.
     */
    HashMap imageCache = new HashMap();

    /**
     * 传入一个image的URL,用于取图片
     * 
     * @param url
     * @param loader
     *            图片加载完成回调
     * @return 如果缓存中存在,则直接返回图片;否则的话,通过回调返回图片
     */
    @SuppressLint("HandlerLeak")
    public Drawable loadImage(final String url, ImageLoadCallback loader) {
        // 如果缓存过就会从缓存中取出数据
        if (imageCache.containsKey(url)) {
            SoftReference softReference = (SoftReference) imageCache.get(url);
            Drawable drawable = (Drawable) softReference.get();
            if (drawable != null) {
                Logger.error("AsyncImageLoader", "加载从内存中");
                return drawable;
            }
        }
        // The handler binds to the calling thread's Looper, so loadImage must run on a thread that
        // has one, usually the main thread.
        ImageLoadHandler handler = new ImageLoadHandler(this, loader, url);
        ThreadPools.getFixedPool(5).execute(new ImageLoadTask(this, url, handler));
        return null;
    }



    public void clearCache() {
        // Only the memory map is emptied; files on external storage remain.
        imageCache.clear();
    }

    /**
     * 从URL中下载图片，并返回
     * 
     * @param imageUrl
     * @return 返回一个下载的图片
     */
    public static Drawable downloadImage(String imageUrl) throws IOException {

        if (StorageUtil.hasEnoughStorage()) {
            File directory = new File(Environment.getExternalStorageDirectory(),
                    "anzhiusercenter_cache");
            if (!directory.exists()) {
                directory.mkdir();
            }
            // The file name is the URL's hash code in decimal, which can be negative, e.g.
            // "-1234".
            String name = String.valueOf(imageUrl.hashCode());
            File file = new File(directory, name);
            if (file.exists()) {
                Logger.error("AsyncImageLoader", "加载从SD卡中....");
                FileInputStream fis = new FileInputStream(file);
                try {
                    return Drawable.createFromStream(fis, "src");
                } finally {
                    fis.close();
                }
            }
            InputStream instream = (InputStream) new URL(imageUrl).getContent();
            FileOutputStream fos = null;
            boolean complete = false;
            // The nested finally blocks close both streams even if one close throws. They also
            // delete a partly written file, so a later call does not decode a truncated image.
            try {
                fos = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = instream.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                complete = true;
            } finally {
                try {
                    if (instream != null) {
                        instream.close();
                    }
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        if (!complete) {
                            file.delete();
                        }
                    }
                }
            }
            // 网络流已读完，从刚写入的缓存文件中解码
            FileInputStream cached = new FileInputStream(file);
            Drawable d = Drawable.createFromStream(cached, "src");
            cached.close();
            Logger.error("AsyncImageLoader", "加载从网络中....");
            return d;
        } else {
            // Without enough storage the image is decoded straight from the network and nothing is
            // cached on disk. createFromStream gives null for data it cannot decode.
            InputStream instream = (InputStream) new URL(imageUrl).getContent();
            Logger.error("AsyncImageLoader", "加载从网络中....");
            Drawable d = Drawable.createFromStream(instream, "src");
            if (instream != null) {
                instream.close();
            }
            return d;

        }
    }

}
