/*
 * Refresh button handler: with messages on display it opens the clear-all dialog for
 * clearMsgLayout; otherwise it shows the empty-message layout and hides the list.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {

    final AnzhiMessageActivity activity;
    MessageRefreshClickListener(AnzhiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.displayList.size() > 0) {
            activity.showClearAllDialog(activity.clearMsgLayout);
        } else {
            activity.noMessageLayout.setVisibility(View.VISIBLE);
            activity.messageList.setVisibility(View.INVISIBLE);
        }
    }

}
