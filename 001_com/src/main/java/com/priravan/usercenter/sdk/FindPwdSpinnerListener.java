/*
 * Stores the spinner's chosen position as the find-password activity's tab index, then refreshes
 * its tabs.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class FindPwdSpinnerListener implements OnItemSelectedListener {
	final FindPwdActivity activity;
	
	FindPwdSpinnerListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		// The index is written before updateTabs is called, so the refresh runs with the new
		// value.
		activity.tabIndex = position;
		activity.updateTabs();
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
