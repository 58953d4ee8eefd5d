/*
 * Save handler for UpdateQQActivity that returns the typed QQ text under EXTRA_QQ with result code
 * 300 and then finishes the activity.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.view.View;

class UpdateQQClickListener implements View.OnClickListener {
final UpdateQQActivity activity;
UpdateQQClickListener(UpdateQQActivity activity){
	this.activity=activity;
}
	@Override
	public void onClick(View v) {
		Intent data = new Intent(activity, UserDetailActivity.class);
		data.putExtra("EXTRA_QQ", activity.qqEdit.getText().toString());
		activity.setResult(300, data);
		activity.finish();
	}
}
