/*
 * Dialog click handler for one level of address selection. It appends the chosen name to the
 * shared builder and looks up the chosen entry's cities in the area database to pick the next
 * step.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.priravan.usercenter.sdk.database.AreaDatabase;

/**
 * 级联选择点击处理类
 */
class CascadeSelectListener implements OnClickListener {
	final UserDetailActivity activity;
	private final StringBuilder builder;
	private final String[][] items;
	private final AreaDatabase provider;

	CascadeSelectListener(UserDetailActivity activity, StringBuilder builder, String[][] items, AreaDatabase provider) {
		this.activity = activity;
		this.builder = builder;
		this.items = items;
		this.provider = provider;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.append(items[which][0]);
		// Each row holds a name at index 0 and a numeric id at index 1; a non-numeric id throws
		// NumberFormatException.
		int parent = Integer.parseInt(items[which][1]);
		String[][] options = provider.getCities(parent);
		if (options == null || options.length == 0) {
			activity.showOptionsThenSave(builder, null);
			return;
		}
		// Past the empty check there is at least one city. A single city is skipped and its zones
		// are offered directly; several cities open another cascade level.
		if (options == null || options.length <= 1) {
			int zoneParent = Integer.parseInt(options[0][1]);
			String[] zoneItems = provider.getZones(zoneParent);
			activity.showOptionsThenSave(builder, zoneItems);
		} else {
			activity.showAddressOptions(builder, provider, options);
		}
	}
}
