package com.priravan.usercenter.sdk.util;

import android.graphics.drawable.Drawable;

/**
 * 异步加载图片回调
 * @Package com.priravan.usercenter.sdk.util
 * @Description: 回调方法
 */ 

public interface ImageLoadCallback {
    /**
     * @param d 图片
     * @param imageUrl url
     */
    public void onImageLoaded(Drawable d, String imageUrl);
}
