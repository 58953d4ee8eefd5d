/*
 * A gallery for paged panels that lets the focused child handle key events first and decides when
 * to take over touch moves for its own swiping. A move is left to the child views when it heads
 * past either end of a two-page layout, and is taken over when it is mainly horizontal and longer
 * than the system touch slop.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

public class ScrollGallery extends Gallery {
	private float downY;
	private float downX;
	/**
	 * 判断滑动的阀值
	 */
	private int touchSlop;
	
	public ScrollGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop();
	}
	
	public ScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public ScrollGallery(Context context) {
		super(context);
		initTouchSlop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// If the focused child returns true, the event is consumed; otherwise it goes to this
		// view's own key callbacks.
		if (getFocusedChild() != null && getFocusedChild().dispatchKeyEvent(event)) {
			// 有焦点的子控件先处理键盘事件
			return true;
		}
		return event.dispatch(this, null, null);
	}
	/**
	 * 初始化touchSlop值
	 */
	private void initTouchSlop() {
		ViewConfiguration conf = ViewConfiguration.get(getContext());
		touchSlop = conf.getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 记录手指按下时的坐标
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// 计算手指移动的距离
			int xDiff = (int) (downX - x);
			int yDiff = (int) (downY - y);
			// Only the horizontal test guards the division, so xDiff is never zero when it runs;
			// integer division gives |yDiff/xDiff| < 1 exactly when |yDiff| < |xDiff|, for example
			// yDiff 5 and xDiff 20 gives 0.
			boolean cond =Math.abs(xDiff) > touchSlop && Math.abs(yDiff/xDiff) <1;
			// A positive xDiff means the finger moved left; at position 1 there is no page further
			// on, and at position 0 a rightward move has none before it.
			if ( xDiff > 0 && (getSelectedItemPosition()==1) ) {   //first from right to left
				return false;    ///不拦截
			}
			else if(xDiff < 0 && (getSelectedItemPosition()==0))
			{
				return false;    ///不拦截
			}
			else if (cond) {
				// 当手指拖动值大于TouchSlop值时，认为应该是滑动了，将拦截点击事件，由Gallery自身处理滑动事件
				return true;
			}
		
			
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}
}
