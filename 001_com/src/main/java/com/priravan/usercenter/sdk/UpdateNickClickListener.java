/*
 * Save handler for UpdateNickActivity that returns the typed nickname under EXTRA_NICK with result
 * code 100 and then finishes the activity.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.view.View;

class UpdateNickClickListener implements View.OnClickListener {
	final UpdateNickActivity activity;
	UpdateNickClickListener(UpdateNickActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Intent data = new Intent(activity, UserDetailActivity.class);
		data.putExtra("EXTRA_NICK", activity.nickEdit.getText().toString());
		activity.setResult(100, data);
		activity.finish();

	}
}
