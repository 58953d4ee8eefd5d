package com.priravan.usercenter.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

class MenuItemTouchListener implements OnTouchListener {

    final FloatWindowManager owner;
    private final ImageView imageView;

    MenuItemTouchListener(FloatWindowManager owner, ImageView imageView) {
    this.owner = owner;
    this.imageView = imageView;
}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shows the pressed image on down and move, and the released image on up. Always returns
        // false, so the click listener still receives the tap.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            imageView.setImageResource(owner.getDrawableId("anzhi_float_pssed"));
            return false;
        case MotionEvent.ACTION_UP:
            imageView.setImageResource(owner.getDrawableId("anzhi_float_passing"));
            return false;
        case MotionEvent.ACTION_MOVE:
            imageView.setImageResource(owner.getDrawableId("anzhi_float_pssed"));
            return false;
        }
        return false;
    }

}
