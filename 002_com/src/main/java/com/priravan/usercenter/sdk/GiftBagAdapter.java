/*
 * Feeds the game-gift list. GameGiftBag items are appended page by page through addGifts, and
 * getView binds each item to a recycled row. A row shows the name, end time and description, plus
 * either a claim button or a status text depending on the gift state. Icons load through
 * AsyncImageLoader, and the row's ImageView is tagged with the icon URL so AdapterImageListener
 * can find it when the download finishes. Each claim button is wired to a GiftClaimClickListener
 * for its position.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.util.AsyncImageLoader;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包数据
 */
class GiftBagAdapter
extends BaseAdapter
{
    /**
     * Backing list; it starts empty and only grows through addGifts, while GiftClaimTask edits
     * item states in place and then calls notifyDataSetChanged.
     */
    List<GameGiftBag> gifts;
    AsyncImageLoader imageLoader;
    Context context;
    /**
     * Drawable resource id shown while an icon is not yet cached.
     */
    int defaultIconRes;
    final GameGiftActivity activity;

    public GiftBagAdapter(GameGiftActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        gifts = new ArrayList<GameGiftBag>();
        imageLoader = new AsyncImageLoader();
        defaultIconRes = activity.getResourceId("drawable",
                "gift_icon_default");
    }

    public int getCount()
    {
        return gifts.size();
    }

    public GameGiftBag getGift(int position)
    {
        return gifts.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        GiftViewHolder holder = null;
        // convertView没有内容就加载布局文件
        if (convertView == null)
        {
            convertView = View.inflate(context,
                    activity.getLayoutId("anzhi_game_gift_item"), null);
            // 实例化一个封装类ViewHolder
            holder = new GiftViewHolder(GiftBagAdapter.this);
            // 获取控件
            holder.iconView = (ImageView)activity.findViewByName(convertView,
                    "iv_header");
            holder.nameView = (TextView)activity.findViewByName(convertView,
                    "tv_name");
            holder.timeView = (TextView)activity.findViewByName(convertView,
                    "tv_time");
            holder.descView = (TextView)activity.findViewByName(convertView,
                    "tv_desc");
            holder.statusView = (TextView)activity.findViewByName(convertView,
                    "tv_gift_status");
            holder.claimButton = (Button)activity.findViewByName(convertView,
                    "bt_gift_status");
            // 将ViewHolder与布局绑定
            convertView.setTag(holder);
        }
        else if (convertView.getTag() instanceof GiftViewHolder)
        {
            holder = (GiftViewHolder)convertView.getTag();
        }
        GameGiftBag item = gifts.get(position);
        final String iconUrl = item.getIconUrl();
        Logger.info("GameGiftActivity", iconUrl);
        String giftStatus = item.getGiftState();
        // view打tag
        holder.iconView.setTag(iconUrl);
        // 给控件赋值
        holder.nameView.setText((item.getActivityName()));
        holder.timeView.setText(activity.getString(
                "anzhi_gift_end_time",
                item.getEndTime()));
        holder.descView.setText(item.getDesc());
        // Only the claimable label shows the button, with that same label as its text. Any other
        // state, such as the claimed label GiftClaimTask sets, appears as plain status text
        // instead.
        if (giftStatus.equals("\u7acb\u5373\u9886\u53d6"))
        {
            holder.statusView.setVisibility(View.GONE);
            holder.claimButton.setVisibility(View.VISIBLE);
            holder.claimButton.setText(giftStatus);
        }
        else
        {
            holder.claimButton.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(giftStatus);
        }

        // 给图标设置异步加载器
        final AdapterImageListener listener = new AdapterImageListener(this);
        // A cached drawable is shown at once. On a null return the default icon stays until
        // AdapterImageListener sets the loaded image on the view still tagged with this URL.
        Drawable cachedDrawable = imageLoader.loadImage(iconUrl, listener);
        if (cachedDrawable != null)
            holder.iconView.setImageDrawable(cachedDrawable);
        else
            holder.iconView.setImageResource(defaultIconRes);

        // A fresh listener is set on every bind, so a recycled button always claims the gift at
        // its current position.
        holder.claimButton.setOnClickListener(new GiftClaimClickListener(this,
                position));

        return convertView;
    }

    @SuppressWarnings("unchecked")
    public void addGifts(List<?> gifts)
    {
        // Unchecked cast: the caller must pass a list of GameGiftBag. Items are appended, so
        // earlier pages stay in the list.
        this.gifts.addAll((List<GameGiftBag>)gifts);
        Logger.error("GameGiftActivity", "bags sizes" + this.gifts.size());
    }

    @Override
    public Object getItem(int position)
    {
        return getGift(position);
    }
}
