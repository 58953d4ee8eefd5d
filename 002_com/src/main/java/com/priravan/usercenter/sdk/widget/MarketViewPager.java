/*
 * Decides whether a touch gesture drives the pager or is left to child views. An optional
 * TouchDispatcher sees every event first, in screen coordinates, and can claim it, in which case
 * the pager is sent a cancel. onInterceptTouchEvent keeps the last event the pager accepted in
 * mLastMotionEvent. A down seeds it, and mainly horizontal moves that pass the touch slop or are
 * fast enough are taken and replace it; up or cancel are forwarded and clear it. Registered
 * interceptor views keep horizontal drags that land on them until their content has scrolled to
 * its right end.
 */
package com.priravan.usercenter.sdk.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.priravan.usercenter.sdk.BaseActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MarketViewPager extends ViewPager{

    /**
     * Minimum distance for the first horizontal move after a down, taken from the system
     * configuration.
     */
    private int mTouchSlop;
    /**
     * Last event the pager's onTouchEvent accepted; null means the pager is not tracking the
     * gesture.
     */
    private MotionEvent mLastMotionEvent = null;

    public MarketViewPager(BaseActivity activity) {
        super(activity);
        this.setShowEdge(activity,true);
        mActivity = activity;
        mInterceptorViews = new LinkedList<View>();
        ViewConfiguration vc = ViewConfiguration.get(activity);
        // 判断滑动距离
        mTouchSlop = vc.getScaledTouchSlop();
    }

    public BaseActivity getActivity(){
        return mActivity;
    }

    private BaseActivity mActivity;

    public void setTouchDispatcher(TouchDispatcher mTouchDispatcher) {
        this.mTouchDispatcher = mTouchDispatcher;
    }

    private TouchDispatcher mTouchDispatcher;

    public static interface TouchDispatcher{
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * A view is added at most once.
     */
    public void addInterceptorView(View v){
        if(!mInterceptorViews.contains(v)){
            mInterceptorViews.add(v);
        }
    }

    public void clearInterceptorViews(){
        if(mInterceptorViews != null){
            mInterceptorViews.clear();
        }
    }
    public void removeInterceptorView(View v){
        mInterceptorViews.remove(v);
    }

    protected List<View> getInterceptorView(){
        return mInterceptorViews;
    }

    private List<View> mInterceptorViews;

    /**
     * True when the touch lies on a registered view that is not at its scroll end, so the pager
     * leaves the move to that view.
     */
    protected boolean isTouchInterceptedByOtherView(MotionEvent ev){
        Iterator<View> iterator = mInterceptorViews.iterator();
        while (iterator.hasNext()){
            View view = iterator.next();
            if ((isTouchInView(ev, view))&&(!isScrollEnd(ev,view))){
                return true;
            }
        }
        return false;
    }
    /**
     * Uses the first child of a ViewGroup as the content. The view is at its end when the content
     * is narrower than the container, or when the finger moves left and scrollX equals
     * contentWidth minus layoutWidth plus padding; e.g. 500-wide content in a 300-wide view with
     * 20 padding ends at scrollX 220. Anything else, including having no tracked event, counts as
     * not at the end.
     */
    private boolean isScrollEnd(MotionEvent ev,View v){
        if(v == null){
            return false;
        }
        if(mLastMotionEvent == null){
            return false;
        }
        View realView = null;
        if(v instanceof ViewGroup){
            if(((ViewGroup) v).getChildAt(0) != null){
                realView = ((ViewGroup) v).getChildAt(0);
            }
        }
        if(realView == null){
            return false;
        }
        float xMove = mLastMotionEvent.getX() - ev.getX();
        boolean isRight = (xMove > 0);
        int layoutWidth = v.getMeasuredWidth();
        int contentWidth = realView.getMeasuredWidth();
        int xOffSet = v.getScrollX();
        int px = v.getPaddingLeft()+v.getPaddingRight();
        // 内容比容器窄，或已滚动到最右端
        if((layoutWidth>contentWidth) || (isRight&&(xOffSet> 0)&&((contentWidth-layoutWidth+px) == xOffSet))){
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mTouchDispatcher != null){
           // A copy is shifted by the pager's screen position so the dispatcher gets screen
           // coordinates, then recycled; the original event is left untouched.
           MotionEvent e = MotionEvent.obtain(ev);
           int[] location = new int[2];
           getLocationOnScreen(location);
           e.offsetLocation(location[0],location[1]);
           boolean result = mTouchDispatcher.dispatchTouchEvent(e);
           // When the dispatcher consumes the event, the pager gets a cancel so an ongoing drag
           // stops, and children never see the event.
           if(result) {
               MotionEvent en = MotionEvent.obtain(ev);
               en.setAction(MotionEvent.ACTION_CANCEL);
               this.onTouchEvent(en);
               e.recycle();
               en.recycle();
               return true;
           }
           e.recycle();
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean res = false;
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // The down is tracked only if the pager accepts it, so later moves have a starting
            // point.
            boolean result = this.onTouchEvent(ev);
            if(result){
                mLastMotionEvent = MotionEvent.obtain(ev);
            }
        }else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // A move on a scrollable child that can still scroll cancels the pager's drag and is
            // not intercepted.
            boolean intercepted = isTouchInterceptedByOtherView(ev);
            if(intercepted){
                res = false;
                if(mLastMotionEvent != null){
                    MotionEvent e = MotionEvent.obtain(ev);
                    e.setAction(MotionEvent.ACTION_CANCEL);
                    this.onTouchEvent(e);
                }
            }else if(mLastMotionEvent != null){
                float xMove = ev.getX() - mLastMotionEvent.getX();
                float yMove = ev.getY() - mLastMotionEvent.getY();
                float xMoveP = Math.abs(xMove);
                float yMoveP = Math.abs(yMove);
                if(xMoveP>yMoveP){
                    // The slop applies only to the first move after the down; once a move has been
                    // accepted, any horizontal movement counts.
                    float x = (mLastMotionEvent.getAction() == MotionEvent.ACTION_DOWN)?mTouchSlop:0;
                    if(xMoveP > x){
                        res = this.onTouchEvent(ev);
                        if(res){
                            mLastMotionEvent = MotionEvent.obtain(ev);
                            res = true;
                        }else{
                            res = false;
                        }
                    }else{
                        // A short first move is still taken when its speed since the down, in
                        // pixels per millisecond, exceeds 0.10f * 1000.
                        x = (mLastMotionEvent.getAction() == MotionEvent.ACTION_DOWN)?(0.10f * 1000):0;
                        float v = xMoveP/(ev.getEventTime()-mLastMotionEvent.getEventTime());
                        if(v>x){
                            res = this.onTouchEvent(ev);
                            if(res){
                                mLastMotionEvent = MotionEvent.obtain(ev);
                                res = true;
                            }else{
                                res = false;
                            }
                        }else{
                            res = false;
                        }
                    }
                }else{
                    // A mainly vertical move cancels the pager's drag and stays with the children.
                    res = false;
                    if(mLastMotionEvent != null){
                        MotionEvent e = MotionEvent.obtain(ev);
                        e.setAction(MotionEvent.ACTION_CANCEL);
                        this.onTouchEvent(e);
                    }
                }
            }
        }else if(ev.getAction() == MotionEvent.ACTION_UP){
            // Up and cancel reach the pager only if it was tracking; tracking then ends.
            if( mLastMotionEvent != null){
                this.onTouchEvent(ev);
                mLastMotionEvent = null;
            }
        }else if(ev.getAction() == MotionEvent.ACTION_CANCEL){
            if(mLastMotionEvent != null){
                this.onTouchEvent(ev);
                mLastMotionEvent = null;
            }
        }
        return res;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included.
     */
    public static boolean isTouchInView(MotionEvent ev,View v){
        int[] locationP = new int[2];
        v.getLocationOnScreen(locationP);
        float x = ev.getRawX();
        float y = ev.getRawY();
        if (x >= locationP[0] && x <= (locationP[0] + v.getWidth())
                && y >= locationP[1] && y <= (locationP[1] + v.getHeight())){
            return true;
        }
        return false;
    }
}
