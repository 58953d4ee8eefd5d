package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.Common;

final class TabHomeListener implements View.OnClickListener {

    private Tm activity;

    TabHomeListener(Tm activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Common.logE("SystemState", "" + Tm.currentState);

        // Clicks are ignored while Tm.currentState is 1.
        if (Tm.currentState == 1)
            return;

        boolean isLogin = activity.getUserIsLogin();
        Intent intent;
        // Both branches call tab2Button and clearActivity. The login state only decides whether Ui
        // or Um opens next.
        if (isLogin) {
            activity.tab2Button();
            Tm.clearActivity();
            intent = new Intent(activity, Ui.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.tab2Button();
            Tm.clearActivity();
            intent = new Intent(activity, Um.class);
            activity.startActivity(intent);
            activity.finish();
        }
        // Reset after either branch.
        Um.fromTab3CardMain = false;
    }
}
