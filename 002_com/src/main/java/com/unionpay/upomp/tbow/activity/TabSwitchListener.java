package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.Common;

final class TabSwitchListener implements View.OnClickListener {

    private Tm activity;

    TabSwitchListener(Tm activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Common.logE("SystemState", "" + Tm.currentState);

        // While locked, state 0 ignores the click, and other states go to Pr without calling
        // clearActivity.
        if (Tm.LockImageButton) {
            if (Tm.currentState == 0) {
                return;
            }

            activity.tab1Button();
            Intent intent = new Intent(activity, Pr.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // While unlocked, only a non-zero state leaves for Pm. fromTab3CardMain is reset
            // either way.
            if (Tm.currentState != 0) {
                activity.titleBar_name.setText(Tm
                        .getTitleName(12));
                activity.tab1Button();
                Tm.clearActivity();

                Intent intent = new Intent(activity, Pm.class);
                activity.startActivity(intent);
                activity.finish();
            }

            Um.fromTab3CardMain = false;
        }
    }
}
