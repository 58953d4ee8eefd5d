package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The highlighted words of the guide text open the VIP page.
 */
class LinkClickSpan extends ClickableSpan {
	final QQbindGuideActivity activity;

	LinkClickSpan(QQbindGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		activity.startActivity(new Intent(activity, VipActivity.class));
	}
}
