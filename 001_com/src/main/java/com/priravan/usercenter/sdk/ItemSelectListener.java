/*
 * Last step of address selection: appends "|" and the chosen row's name, shows the address with
 * separators removed and submits the separated form as field 2.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 列表项选择点击处理
 */
class ItemSelectListener implements OnClickListener {
	final UserDetailActivity activity;
	private final StringBuilder builder;
	private final String[][] items;

	ItemSelectListener(UserDetailActivity activity, StringBuilder builder, String[][] items) {
		this.activity = activity;
		this.builder = builder;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For example, builder A plus choice B shows AB and submits A|B.
		builder.append("|").append(items[which][0]);
		activity.addressText.setText(builder.toString().replace("|", ""));
		activity.submitField(2, builder.toString());
	}
}
