/*
 * If the host allows it, this shows a single-choice year dialog with the current selection checked
 * and passes picks to MonthChoiceListener. Otherwise it shows toast text 59.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.tbow.utils.TextAll;

/**
 * 年份选择事件监听器
 */
final class YearPickerClickListener implements OnClickListener {

    /**
     * 支付验证界面
     */
    final PayAuthView host;

    /**
     * @param host
     *            支付验证界面
     */
    YearPickerClickListener(final PayAuthView host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {
        if (PayAuthView.canSelectYear(this.host)) {
            // The builder uses the activity's stored context to create the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(PayAuthView.getActivity(this.host).mContext);
            builder.setTitle("选择年份");
            // In Android's single-choice list, a checked index of -1 leaves no item selected.
            builder.setSingleChoiceItems(PayAuthView.getYearChoices(), PayAuthView.getSelectedYear(this.host),
                    new MonthChoiceListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            PayAuthView.getActivity(this.host).ToastInfoDES3(TextAll.ToastInfoText[59]);
        }
    }
}
