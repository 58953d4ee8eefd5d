/*
 * Pages a fixed list of prebuilt views. Each page is added to the pager when it is needed and
 * removed when it is dropped.
 */
package com.priravan.usercenter.sdk;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面视图列表的ViewPager适配器
 */
public class MyPagerAdapter extends PagerAdapter {
	private final List views;

	public MyPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		// A view can have only one parent, so destroyItem must remove it before the same page can
		// be added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
