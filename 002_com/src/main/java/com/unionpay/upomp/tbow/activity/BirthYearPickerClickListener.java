package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class BirthYearPickerClickListener implements android.view.View.OnClickListener
{
    final BankCardAuthView owner;

    BirthYearPickerClickListener(BankCardAuthView tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(View view)
    {
        // The year list opens only when agreementChecked is set; otherwise message 59 is toasted. The
        // dialog preselects expiryYearIndex and reports the choice to MonthChoiceListener.
        if (owner.agreementChecked)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.mContext);
            builder.setTitle("选择年份");
            builder.setSingleChoiceItems(BankCardAuthView.YEAR_VALUES, owner.expiryYearIndex, new MonthChoiceListener(this));
            // 根据设置参数构建对象
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else
        {
            owner.activity.ToastInfoDES3(TextAll.ToastInfoText[59]);
        }
    }
}
