package com.priravan.usercenter.sdk;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MenuAnimationListener implements AnimationListener {

    final FloatWindowManager owner;

    MenuAnimationListener(FloatWindowManager owner) {
		this.owner = owner;
	}

	@Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Dismissal waits for the collapse animation, so the popup stays visible while it shrinks.
        owner.menuPopup.dismiss();

    }

}
