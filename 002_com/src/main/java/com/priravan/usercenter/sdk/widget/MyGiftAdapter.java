/*
 * List adapter over the user's gift bags. It binds title, end time and activation key into
 * inflated rows and loads each icon through AsyncImageLoader. It also serves as the list's
 * item-click listener, starting GiftDetailsActivity with the tapped gift. The list reference is
 * stored, not copied, so setList must be followed by notifyDataSetChanged for the view to update.
 */
package com.priravan.usercenter.sdk.widget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.GiftDetailsActivity;
import com.priravan.usercenter.sdk.item.GiftbagInfo;
import com.priravan.usercenter.sdk.util.AsyncImageLoader;
import com.priravan.usercenter.sdk.util.ImageLoadCallback;

import java.util.List;

/**
 * Lists the user's obtained gift bags with their activation keys; a tap opens the gift's details.
 */
public class MyGiftAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Must be non-null, because getCount, getView and onItemClick read it without a check.
     */
    private List<GiftbagInfo> list;
    private BaseActivity mContext;
    /**
     * There is one loader per adapter, so its memory cache lasts as long as the adapter unless
     * clearImageCache is called.
     */
    private AsyncImageLoader mImageLoader = new AsyncImageLoader();

    public MyGiftAdapter(BaseActivity context, List<GiftbagInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<GiftbagInfo> list) {
        this.list = list;
    }

    /**
     * 清除图片内存缓存
     */
    public void clearImageCache() {
        mImageLoader.clearCache();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, mContext.getLayoutId("azuc_gift_item"), null);
            // Two sections of the shared gift item layout are hidden once, at inflation, and
            // recycled rows keep that state.
            mContext.findViewByName(convertView, "gift_bar").setVisibility(View.GONE);
            mContext.findViewByName(convertView, "get_gift_ly").setVisibility(View.GONE);
        }
        GiftbagInfo item = list.get(position);
        final ImageView icon = (ImageView) mContext.findViewByName(convertView, "gift_icon");
        ((TextView) mContext.findViewByName(convertView, "gift_title")).setText(item.getGiftName());
        ((TextView) mContext.findViewByName(convertView, "gift_validity")).setText("截止时间：" + item.getEndtime_st());
        ((TextView) mContext.findViewByName(convertView, "gift_num")).setText("激活码：" + item.getActivationKey());
        // The icon is tagged with its URL so a late image for a recycled row is dropped.
        icon.setTag(item.getGiftIcon());
        // A non-null return is set at once below; the callback may also set the image later if the
        // tag still matches.
        Drawable drawable = mImageLoader.loadImage(item.getGiftIcon(), new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Drawable d, String url) {
                if (d != null && url.equals(icon.getTag())) {
                    icon.setImageDrawable(d);
                }
            }
        });
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, GiftDetailsActivity.class);
        intent.putExtra("FROM_TAG", 2);
        // The gift goes into the intent as an extra, so GiftbagInfo must be a type putExtra
        // accepts, such as Serializable or Parcelable.
        intent.putExtra(GiftDetailsActivity.GIFT_INFO, list.get(position));
        mContext.startActivity(intent);
    }
}
