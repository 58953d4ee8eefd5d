package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

/**
 * 安全提示问题列表点击事件
 * 
 */
final class SecurityQuestionClickListener implements DialogInterface.OnClickListener {
	private QuestionPickerActivity target;

	SecurityQuestionClickListener(QuestionPickerActivity questionPicker) {
		target = questionPicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// whichButton is used as an index into getQuestions, so the dialog list and that array
		// must share the same order.
		BindCardActivity.setSelectedQuestionIndex(target.bindCardActivity, whichButton);
		BindCardActivity.setSelectedQuestion(target.bindCardActivity, BindCardActivity.getQuestions(target.bindCardActivity)[whichButton]);
		BindCardActivity.getAnswerField(target.bindCardActivity).setText("**");
		dialog.dismiss();
	}

}
