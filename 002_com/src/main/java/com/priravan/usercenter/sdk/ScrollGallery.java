/*
 * Gallery that forwards key events to its focused child first and decides touch interception from
 * swipe direction and the selected position. The last touch-down point and the system touch slop
 * drive onInterceptTouchEvent. It claims mostly horizontal drags but lets go at the two ends,
 * treating position 0 as first and 1 as last.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

public class ScrollGallery extends Gallery

{  

    private float downX;  

    private float downY;  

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

    @SuppressLint("NewApi")
    public boolean dispatchKeyEvent(KeyEvent event) {  

        boolean state = false;  

        // The focused child gets the key first; only if it does not consume it does the event go
        // to this view's own key callbacks via KeyEvent.dispatch.
        if (getFocusedChild() != null) {  

            state = getFocusedChild().dispatchKeyEvent(event);  

        }  
        if (!state){
	        state = event.dispatch(this, null, null);  
        }  

        return state;  

    }  

  

    
    @SuppressLint("NewApi")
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

            downX = x;  

            downY = y;  

            break;  

  

        case MotionEvent.ACTION_MOVE:  

            // dx is positive when the finger moves left, dy when it moves up.
            int dx = (int) (downX - x);  

            int dy = (int) (downY - y);  

  

            // Integer division makes this true when the horizontal move exceeds the slop and is
            // larger than the vertical one: dx 20 with dy 15 gives 0 and passes, while dx 20 with
            // dy 25 gives 1 and fails. The slop test runs first, so dx is never zero in the
            // division.
            boolean s = Math.abs(dx) > touchSlop  

                    && Math.abs(dy / dx) < 1 ? true : false;  

            // Past the edges, a left swipe at position 1 or a right swipe at position 0, the
            // gallery never intercepts, even for a horizontal drag.
            if (dx > 0 && getSelectedItemPosition() == 1) {  

                return false;  

            } else if (dx < 0 && getSelectedItemPosition() == 0) {  

                return false;  

            } else if (s) {  

                return true;  

            }  

            break;  

        case MotionEvent.ACTION_CANCEL:  

        case MotionEvent.ACTION_UP:  

        }  

  

        return false;  

    }  


  

}
