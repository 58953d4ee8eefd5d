package com.priravan.usercenter.sdk.widget;

import android.content.Context;

/**
 * Pager of the gift screen: the support pager with a listener told when a page is selected and
 * when the pager comes to rest on a page.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public interface OnPageChangeListener {
		void onPageSelected(int position);

		void onPageDocked(int position, boolean isDragging);
	}

	private boolean repeatable;

	public ViewPager(Context context) {
		super(context);
	}

	/** Shows the edge glow when a drag goes past the first or last page. */
	public void setShowEdge(Context context, boolean show) {
		setOverScrollMode(show ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
	}

	/** A repeatable pager wraps from the last page to the first and back. */
	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new SimpleOnPageChangeListener() {
			private boolean dragging;

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_DRAGGING) {
					dragging = true;
				} else if (state == SCROLL_STATE_IDLE) {
					listener.onPageDocked(getCurrentItem(), dragging);
					dragging = false;
				}
			}
		});
	}

	public void selectPage(int page, boolean smoothScroll) {
		if (repeatable && getAdapter() != null) {
			page = (page + getAdapter().getCount()) % getAdapter().getCount();
		}
		setCurrentItem(page, smoothScroll);
	}
}
