/*
 * View holder for one gift row that keeps the row's icon, text, progress and layout views, the
 * Context it was built with, and the GiftbagInfo being shown. Callers fill the views and info
 * through setters. The head-icon helpers then compare a cached image key with the icon URL of the
 * current info and record whether that icon has loaded.
 */
package com.priravan.usercenter.sdk.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priravan.usercenter.sdk.util.ImageLoadCallback;

public class GiftHolder implements ImageLoadCallback{

	private ImageView iv_icon;
	private TextView tv_name;
	private TextView tv_validity;
	private TextView tv_activationKey;
	private TextView tv_num;
	private ImageView iv_user;
	private TextView tv_state;
	private ProgressBar progressBar;
	private LinearLayout ll_content;
	private LinearLayout lay_getgift;
	
	/**
	 * Held as a plain Context despite the name; only the constructor and setActivity assign it.
	 */
	private Context activity;
	/**
	 * Must be set through setInfo before getHeadIconKey or getHeadCachedImage run, because
	 * getHeadIconKey reads it with no null check.
	 */
	private GiftbagInfo info;
	
	public GiftHolder(Context mContext) {
		super();
		this.activity=mContext;
	}

	protected Object mHeadIconKey;
	/**
	 * Starts false and is only ever switched to true, by getHeadCachedImage; nothing in this class
	 * clears it when setInfo swaps in another gift.
	 */
	protected boolean mHeadIconLoaded;
	
	/**
     * @return The key under which the gift icon is cached
     */
    private Object getHeadIconKey() {
        String uri = info.getGiftIcon();
        // An empty icon string becomes null, so an empty icon never yields a key that
        // getHeadCachedImage can match: key.equals(null) is false for any non-null key.
        if ("".equals(uri)) {
            uri = null;
        }
        return uri;
    }
	
    /**
     * Sets the loaded flag only when both arguments are non-null and the key equals the current
     * icon URL. For example, key "a.png" with info icon "a.png" sets it, while a key left over
     * from an earlier info keeps it unchanged.
     */
    protected void getHeadCachedImage(Object key, Drawable d) {
        if (key != null && d != null) {
            if (key.equals(getHeadIconKey())) {
                if (!mHeadIconLoaded) {
                    mHeadIconLoaded = true;
                }
            }
        }
    }
    
	  private void setHeadImgIcon(Drawable d, boolean b) {
		  // Returns quietly when no ImageView has been supplied through setIv_icon yet, instead of
		  // failing on a null view.
		  if(iv_icon==null){
			  return;
		  }
	      iv_icon.setImageDrawable(d);
	  	}
	  
	public TextView getTv_name() {
		return tv_name;
	}

	public void setTv_name(TextView tv_name) {
		this.tv_name = tv_name;
	}

	public TextView getTv_validity() {
		return tv_validity;
	}

	public void setTv_validity(TextView tv_validity) {
		this.tv_validity = tv_validity;
	}

	public TextView getTv_num() {
		return tv_num;
	}

	public void setTv_num(TextView tv_num) {
		this.tv_num = tv_num;
	}

	public ImageView getIv_user() {
		return iv_user;
	}

	public void setIv_user(ImageView iv_user) {
		this.iv_user = iv_user;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
	}


	public TextView getTv_state() {
		return tv_state;
	}

	public void setTv_state(TextView tv_state) {
		this.tv_state = tv_state;
	}

	public ImageView getIv_icon() {
		return iv_icon;
	}

	public void setIv_icon(ImageView iv_icon) {
		this.iv_icon = iv_icon;
	}

	public Context getActivity() {
		return activity;
	}

	public void setActivity(Context activity) {
		this.activity = activity;
	
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public LinearLayout getLay_getgift() {
		return lay_getgift;
	}

	public void setLay_getgift(LinearLayout lay_getgift) {
		this.lay_getgift = lay_getgift;
	}

	public TextView getTv_activationKey() {
		return tv_activationKey;
	}

	public void setTv_activationKey(TextView tv_activationKey) {
		this.tv_activationKey = tv_activationKey;
	}

	public GiftbagInfo getInfo() {
		return info;
	}

	public void setInfo(GiftbagInfo info) {
		this.info = info;
	}

	public LinearLayout getLl_content() {
		return ll_content;
	}

	public void setLl_content(LinearLayout ll_content) {
		this.ll_content = ll_content;
	}

	
	 
}
