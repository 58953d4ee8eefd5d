/*
 * Lists the activity's starItems as rows of icon and name, one row per entry. Each row's views are
 * cached in a StarViewHolder stored as the view tag.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 星座修改，列表适配器
 */
class StarChooserAdapter extends BaseAdapter {
    final UpdateStarActivity activity;
    StarChooserAdapter(UpdateStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Each entry holds two ints: column 0 is an image resource id and column 1 is a string
        // resource id passed to setText.
        return activity.starItems.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed, so rows are identified only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarViewHolder holder = null;
        if (convertView == null) {
            holder = new StarViewHolder(activity);
            convertView = View.inflate(activity, activity.getLayoutId("anzhi_star_chooser_item"), null);

            holder.headerImage = (ImageView) activity.findViewByName(convertView, "img_header");
            holder.nameText = (TextView) activity.findViewByName(convertView, "txt_name");

            convertView.setTag(holder);
        } else {
            // A reused view is expected to carry the StarViewHolder tag that was set when the view
            // was inflated here.
            if (convertView.getTag() instanceof StarViewHolder) {
                holder = (StarViewHolder) convertView.getTag();
            }
        }
        holder.headerImage.setImageResource(activity.starItems[position][0]);
        holder.nameText.setText(activity.starItems[position][1]);
        return convertView;
    }
}
