/*
 * Every call reads MessageActivitty.displayedMessages directly, so edits to that list show once
 * the activity notifies the adapter. Delete mode comes from the activity, and the selection comes
 * from each message.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.MessageInfo;

/**
 * Rows of MessageActivitty: title, time, unread tip, and in delete mode a check mark on the
 * messages that are not pinned.
 */
class MessageAdapter extends BaseAdapter {
	final MessageActivitty activity;

	MessageAdapter(MessageActivitty activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.displayedMessages.size();
	}

	public Object getItem(int position) {
		return activity.displayedMessages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled without a holder, so each bind looks up its four views by name again.
		if (convertView == null) {
			convertView = View.inflate(activity, activity.getLayoutId("anzhi_message_item"), null);
		}
		MessageInfo info = (MessageInfo) activity.displayedMessages.get(position);
		TextView title = (TextView) activity.findViewByName(convertView, "tv_msg_content");
		TextView time = (TextView) activity.findViewByName(convertView, "tv_msg_date");
		ImageView newTip = (ImageView) activity.findViewByName(convertView, "iv_new_msg_tip");
		ImageView check = (ImageView) activity.findViewByName(convertView, "tv_show_more");
		title.setText(info.getTitle());
		time.setText(info.getBegin_time());
		// is_read 0 counts as unread. INVISIBLE keeps the tip's space, so the rows stay aligned.
		newTip.setVisibility(info.getIs_read() == 0 ? View.VISIBLE : View.INVISIBLE);
		// A pinned message (istop not 0) never shows a check mark, which matches
		// ConfirmDeleteListener never deleting pinned messages. is_del is the selection flag and
		// picks the pressed or normal image.
		check.setVisibility(activity.isDeleteMode && info.getIstop() == 0 ? View.VISIBLE : View.GONE);
		check.setImageResource(activity.getDrawableId(info.getIs_del()
				? "anzhi_chk_unchecked_pressed" : "anzhi_chk_unchecked_normal"));
		return convertView;
	}
}
