/*
 * Handles a tap in a security-question list dialog for one of two owners, fixed by the constructor
 * used. Built with a QuestionPickerActivity, it stores the chosen index and question on that
 * picker's BindCardActivity and sets the answer field to "**". Built with a holder, it updates the
 * holder's SecurityQuestionPanel instead. Either way the dialog is dismissed.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.view.View;

final class SecurityQuestionClickListener implements DialogInterface.OnClickListener {
    private SecurityQuestionHolder holder;
    private QuestionPickerActivity target;

    SecurityQuestionClickListener(SecurityQuestionHolder holder) {
        this.holder = holder;
    }

    /**
     * 安全提示问题列表点击事件
     * 
     */
    SecurityQuestionClickListener(QuestionPickerActivity questionPicker) {
        target = questionPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (target != null) {
            int whichButton = which;
            BindCardActivity.setSelectedQuestionIndex(target.bindCardActivity, whichButton);
            BindCardActivity.setSelectedQuestion(target.bindCardActivity, BindCardActivity.getQuestions(target.bindCardActivity)[whichButton]);
            BindCardActivity.getAnswerField(target.bindCardActivity).setText("**");
            dialog.dismiss();
            return;
        }
        String content;
        // The last securityQuestions entry is the custom choice. With five entries, which 4 shows
        // and clears the custom input, while 0 to 3 hide it and use that entry's text.
        if (which == holder.owner.securityQuestions.length - 1) {
            content = "自定义问题";
            SecurityQuestionPanel.getUserDefinedSecurityLayout(holder.owner).setVisibility(View.VISIBLE);
            SecurityQuestionPanel.getUserDefinedSecurityEdit(holder.owner).setText("");
        } else {
            content = holder.owner.securityQuestions[which].toString();
            SecurityQuestionPanel.getUserDefinedSecurityLayout(holder.owner).setVisibility(View.GONE);
        }

        SecurityQuestionPanel.getSecurityTextButton(holder.owner).setText(content);
        dialog.dismiss();
    }
    
}
