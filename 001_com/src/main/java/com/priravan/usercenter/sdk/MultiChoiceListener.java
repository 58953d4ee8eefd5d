/*
 * Appends "|" and the chosen plain string to the shared address builder, shows the address without
 * separators and submits the separated form as field 2. Unlike ItemSelectListener, its items are
 * names rather than rows.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 多选点击处理类
 */
class MultiChoiceListener implements OnClickListener {
	final UserDetailActivity activity;
	private final StringBuilder builder;
	private final String[] items;

	MultiChoiceListener(UserDetailActivity activity, StringBuilder builder, String[] items) {
		this.activity = activity;
		this.builder = builder;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.append("|").append(items[which]);
		activity.addressText.setText(builder.toString().replace("|", ""));
		activity.submitField(2, builder.toString());
	}
}
