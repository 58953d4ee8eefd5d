/*
 * Handles the tab button that leads to the user area. It logs the shared state, then calls
 * tab2Button and BaseTabActivity.clearActivity. It then replaces the current screen with
 * UserInfoActivity or LoginActivity, depending on getUserIsLogin.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.Common;

final class TabHomeListener implements View.OnClickListener {

    private BaseTabActivity activity;

    TabHomeListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Common.logE("SystemState", "" + BaseTabActivity.currentState);

        // Clicks are ignored while BaseTabActivity.currentState is 1.
        if (BaseTabActivity.currentState == 1)
            return;

        boolean isLogin = activity.getUserIsLogin();
        Intent intent;
        // Both branches call tab2Button and clearActivity. The login state only decides whether UserInfoActivity
        // or LoginActivity opens next.
        if (isLogin) {
            activity.tab2Button();
            BaseTabActivity.clearActivity();
            intent = new Intent(activity, UserInfoActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.tab2Button();
            BaseTabActivity.clearActivity();
            intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        // fromTab3CardMain is reset on both login paths after the new screen is requested, and
        // only the early return for state 1 skips it.
        LoginActivity.fromTab3CardMain = false;
    }
}
