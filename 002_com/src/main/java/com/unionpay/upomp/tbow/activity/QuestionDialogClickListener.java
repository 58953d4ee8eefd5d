/*
 * On tap, opens a titled list dialog of the register activity's questionItems.
 * QuestionDialogItemClickListener handles the pick and reaches the activity through this
 * listener's activity field.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

final class QuestionDialogClickListener implements View.OnClickListener {

	final  RegisterActivity activity;

	QuestionDialogClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
			.setTitle("选择问题").setItems(activity.questionItems,
					new QuestionDialogItemClickListener(QuestionDialogClickListener.this));

		builder.show();
	}
}
