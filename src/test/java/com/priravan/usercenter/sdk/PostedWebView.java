package com.priravan.usercenter.sdk;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps what the page would post (the framework shadow drops postUrl). */
@Implements(WebView.class)
public class PostedWebView extends ShadowWebView {
    String url;
    byte[] data;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        this.url = url;
        this.data = postData;
    }
}
