/*
 * Action callback that empties the login password field and hides its clear icon as INVISIBLE, not
 * GONE, so neighbouring views keep their positions.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.inter.ActionCallback;

class ClearInputCallback implements ActionCallback {
    final LoginActivity activity;

    ClearInputCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.passwordEdit.getText().clear();
        activity.deletePasswordView.setVisibility(View.INVISIBLE);
    }
}
