package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.RemindListener;
import com.priravan.usercenter.sdk.item.RemindMrg;

class ReminderCallback implements RemindListener {

    final FloatWindowManager owner;

    ReminderCallback(FloatWindowManager owner) {
    this.owner = owner;
}

	@Override
    public void onRemindSelected(RemindMrg rm, int arg) {
        // arg becomes the message code, so arg 1 reaches the unread-marker case with rm as obj.
        owner.messageHandler.obtainMessage(arg, rm).sendToTarget();
    }

}
