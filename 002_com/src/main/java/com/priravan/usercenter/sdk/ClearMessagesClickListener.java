/*
 * Confirm handler for clearing messages: empties both in-memory lists, refreshes the adapter,
 * deletes the user's stored messages and swaps the list for the empty-state layout.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.view.View;

import com.priravan.usercenter.sdk.database.MsgDao;

// 清理信息列表
// 当用户选择删除全部信息时，则需要从当前已显示的信息列表中删除。
// 并将用户的信息列表从数据库中清除。
class ClearMessagesClickListener implements DialogInterface.OnClickListener {
    final AnzhiMessageActivity activity;
    ClearMessagesClickListener(AnzhiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.displayList.clear();
        activity.msgList.clear();
        activity.adapter.notifyDataSetChanged();
        // The delete runs synchronously on the thread that delivers the dialog click, once per
        // confirmation.
        MsgDao.getInstance(activity).deleteMsgsByUid(activity.userId);
        activity.noMessageLayout.setVisibility(View.VISIBLE);
        activity.messageList.setVisibility(View.INVISIBLE);
    }
}
