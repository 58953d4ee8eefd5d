/*
 * Records the chosen spinner position as RegisterActivity's tabIndex and asks the activity to
 * recolor its tabs.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final RegisterActivity activity;
	SpinnerSelectionListener(RegisterActivity activity){
		this.activity=activity;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.tabIndex = position;
		this.activity.updateTabColors();
	}

	/**
	 * When nothing is selected, tabIndex keeps its last value.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
