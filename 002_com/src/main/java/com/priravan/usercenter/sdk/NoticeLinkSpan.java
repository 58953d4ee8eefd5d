/*
 * Clickable span that wraps one URL span of a notice. A tap opens NoticeDetailActivity, started
 * from the activity's context, with the link's URL in the content_url extra instead of following
 * the link directly.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

class NoticeLinkSpan extends ClickableSpan {
    private final URLSpan urlSpan;
    final NoticeAndLoginHintShow activity;

    NoticeLinkSpan(NoticeAndLoginHintShow activity, URLSpan urlSpan) {
        this.activity = activity;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.context, NoticeDetailActivity.class);
        intent.putExtra("content_url", urlSpan.getURL());
        activity.context.startActivity(intent);
    }
}
