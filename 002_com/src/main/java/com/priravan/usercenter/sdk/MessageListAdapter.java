/*
 * Adapts a raw list of MsgInfo objects to message rows. Each row shows two lines of content, the
 * begin date and a new-message marker, and registers its arrow icon in the activity's arrowIcons
 * array by position. Layouts, views and drawables are resolved by name through the activity.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.MsgInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表适配器
 */
class MessageListAdapter extends BaseAdapter {
    @SuppressWarnings("rawtypes")
    List messages;
    Context context;
    final AnzhiMessageActivity activity;
    public MessageListAdapter(AnzhiMessageActivity activity,
            @SuppressWarnings("rawtypes") List messages, Context context) {
        this.activity = activity;
        this.messages = messages;
        this.context = context;
    }

    public int getCount() {
        return messages != null ? messages.size() : -1;
    }
    
    public List getMessages() {
    	return messages;
    }

    /**
     * Casts without checking, so every element must be a MsgInfo.
     */
    public MsgInfo getMessage(int i) {
        return (MsgInfo) messages.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * A recycled convertView is reused, but its child views are looked up by name again on every
     * call.
     */
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(context, activity.getLayoutId("anzhi_message_item"),
                    null);

        ImageView newMsgTip = (ImageView) activity.findViewByName(convertView, "iv_new_msg_tip");
        TextView msgContent = (TextView) activity.findViewByName(convertView, "tv_msg_content");

        // arrowIcons is indexed by list position, so it must be at least as long as the list; each
        // call resets that icon to the down arrow.
        activity.arrowIcons[index] = (ImageView) activity.findViewByName(convertView, "tv_show_more");
        TextView msgDate = (TextView) activity.findViewByName(convertView, "tv_msg_date");
        msgContent.setText(((MsgInfo) messages.get(index))
                .getContent());

        msgContent.setLines(2);
        msgContent.setEllipsize(TruncateAt.END);

        activity.arrowIcons[index].setBackgroundResource(activity.getResourceId("drawable", "anzhi_msg_down"));
        msgDate.setText(formatDate(((MsgInfo) messages.get(index))
                .getBeginTime()));

        // A msgflag of "1" shows the new-message marker; any other value swaps in the read
        // drawable. A null msgflag throws here.
        if (((MsgInfo) messages.get(index)).getMsgflag().equals("1")) {
            newMsgTip.setVisibility(View.VISIBLE);
            newMsgTip.setBackgroundResource(activity.getResourceId("drawable", "anzhi_new_msg_tip"));
        } else {
            newMsgTip.setBackgroundResource(activity.getResourceId("drawable", "anzhi_new_msg_tiped"));
        }

        return convertView;
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate(String date) {
        // The begin time arrives as a millisecond timestamp in text, and non-numeric text throws
        // NumberFormatException. It is formatted as yyyy-MM-dd in the default time zone.
        Long timeStamp = Long.valueOf(date);
        Date nowDate = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(nowDate);
    }

    @Override
    public Object getItem(int arg0) {
        return this.getMessage(arg0);
    }

}
