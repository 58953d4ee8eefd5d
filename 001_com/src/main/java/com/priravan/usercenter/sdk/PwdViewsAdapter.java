/*
 * Adapter over a fixed two-page array, with each page returned as it is from getView and never
 * recycled.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 找回密码管理适配器
 */
class PwdViewsAdapter extends BaseAdapter {
	View[] views;
	final FindPwdActivity activity;

	PwdViewsAdapter(FindPwdActivity activity) {
		this.activity = activity;
		// Array order sets positions: 0 is telPage and 1 is emailPage.
		views = new View[] { activity.telPage, activity.emailPage };
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return views[position];
	}

	@Override
	public int getCount() {
		return views.length;
	}
}
