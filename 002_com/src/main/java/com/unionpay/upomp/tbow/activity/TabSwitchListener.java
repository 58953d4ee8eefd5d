package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.Common;

final class TabSwitchListener implements View.OnClickListener {

    private BaseTabActivity activity;

    TabSwitchListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Common.logE("SystemState", "" + BaseTabActivity.currentState);

        // While locked, state 0 ignores the click, and other states go to PayResultActivity without calling
        // clearActivity.
        if (BaseTabActivity.LockImageButton) {
            if (BaseTabActivity.currentState == 0) {
                return;
            }

            activity.tab1Button();
            Intent intent = new Intent(activity, PayResultActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // While unlocked, only a non-zero state leaves for PayMainActivity. fromTab3CardMain is reset
            // either way.
            if (BaseTabActivity.currentState != 0) {
                activity.titleBar_name.setText(BaseTabActivity
                        .getTitleName(12));
                activity.tab1Button();
                BaseTabActivity.clearActivity();

                Intent intent = new Intent(activity, PayMainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }

            LoginActivity.fromTab3CardMain = false;
        }
    }
}
