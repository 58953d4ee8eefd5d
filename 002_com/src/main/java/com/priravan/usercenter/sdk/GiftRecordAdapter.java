/*
 * Adapter for the list of gifts the user has claimed. GiftRecordLoadTask supplies the records from
 * GiftBagDao through setRecords. getView binds each record's name, description and formatted key
 * into a recycled row, and wires the row's copy button to a CopyKeyClickListener for that
 * position. selectedRecord is written by that listener when a key is copied.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

import java.util.List;

class GiftRecordAdapter
extends BaseAdapter
{
    /**
     * Null until setRecords runs, so getCount and getView need it set first. The list reference is
     * stored as given, not copied.
     */
    List<ObtainGiftbagInfo> records;
    Context context;
    /**
     * The last record whose key was copied, written by CopyKeyClickListener.
     */
    ObtainGiftbagInfo selectedRecord;
    final GiftbagRecordActivity activity;

    public GiftRecordAdapter(GiftbagRecordActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    public void setRecords(List<ObtainGiftbagInfo> records)
    {
        this.records = records;
    }

    public List<ObtainGiftbagInfo> getRecords()
    {
        return records;
    }

    public int getCount()
    {
        return records.size();
    }

    public ObtainGiftbagInfo getRecord(int position)
    {
        return records.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        GiftRecordViewHolder holder = null;
        // On first use the row is inflated and its child views are cached in a
        // GiftRecordViewHolder; recycled rows get the holder back from the view tag.
        if (convertView == null)
        {
            convertView = View.inflate(context,
                    activity.getLayoutId("anzhi_gift_record_item"), null);
            holder = new GiftRecordViewHolder(GiftRecordAdapter.this);
            holder.nameView = (TextView)activity.findViewByName(convertView,
                    "tv_name");
            holder.descView = (TextView)activity.findViewByName(convertView,
                    "tv_desc");
            holder.keyView = (TextView)activity.findViewByName(convertView,
                    "tv_gift_key");
            holder.copyButton = (Button)activity.findViewByName(convertView,
                    "bt_gift_copy");
            convertView.setTag(holder);
        }
        else if (convertView.getTag() instanceof GiftRecordViewHolder)
        {
            holder = (GiftRecordViewHolder)convertView.getTag();
        }

        holder.nameView.setText(records.get(position).getGiftName());
        holder.descView.setText(records.get(position).getGiftDesc());
        // The key line comes from activity.getString with the format resource and the record's
        // gift key as its argument.
        holder.keyView.setText(activity.getString(
                "anzhi_gift_key", records.get(position)
                        .getGiftKey()));
        // A new listener on each bind keeps the copy button tied to the row's current position
        // after recycling.
        holder.copyButton.setOnClickListener(new CopyKeyClickListener(this,
                position));

        return convertView;
    }

    @Override
    public Object getItem(int position)
    {
        return getRecord(position);
    }
}
