/*
 * Reacts to each text edit by passing the new text and the id of the currently focused view to
 * changeButtonStatusByInput.
 */
package com.priravan.usercenter.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 当用户输入任意字符时，更新按钮状态
 */
class InputButtonWatcher implements TextWatcher {

    final BaseActivity activity;
    InputButtonWatcher(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The focused view, not the watched field, supplies the id; when nothing has focus, the
        // change is ignored.
        View focus = activity.getCurrentFocus();
        if (null != focus) {
            int id = focus.getId();
            activity.changeButtonStatusByInput(id, s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
