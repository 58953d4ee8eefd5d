/*
 * List adapter over the activity's starItems, where each row pairs an image resource id with a
 * text resource id. Rows are inflated by layout name and reused through a StarViewHolder stored as
 * the view tag.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class StarChooserAdapter extends BaseAdapter {
	final UpdateStarActivity activity;

	StarChooserAdapter(UpdateStarActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.starItems.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed placeholders, so row data is read from starItems by
		// position.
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
			holder.starImage = (ImageView) activity.findViewByName(convertView, "img_header");
			holder.starName = (TextView) activity.findViewByName(convertView, "txt_name");
			convertView.setTag(holder);
		} else if (convertView.getTag() instanceof StarViewHolder) {
			holder = (StarViewHolder) convertView.getTag();
		}

		holder.starImage.setImageResource(activity.starItems[position][0]);
		holder.starName.setText(activity.starItems[position][1]);
		return convertView;
	}
}
