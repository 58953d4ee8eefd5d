/*
 * Applies a pick from the security-question dialog. The last item sets a fixed label and shows the
 * extra text row; any other item uses its own text as the label and hides that row.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.view.View;

final class QuestionDialogItemClickListener implements DialogInterface.OnClickListener {

	private QuestionDialogClickListener parentListener;

	QuestionDialogItemClickListener(QuestionDialogClickListener parent) {
		parentListener = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String value;
		// 最后一项为自定义问题
		if(which == parentListener.activity.questionItems.length - 1) {
			value = "自定义问题";
			parentListener.activity.securityTextLayout.setVisibility(View.VISIBLE);
			// Emptying the field means each time that item is picked, the user starts typing from
			// blank.
			parentListener.activity.securityTextField.setText("");
		} else {
			value = parentListener.activity.questionItems[which].toString();
			parentListener.activity.securityTextLayout.setVisibility(View.GONE);
		}
		parentListener.activity.securityTextButton.setText(value);
		dialog.dismiss();
	}
}
