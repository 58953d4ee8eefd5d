package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GameBbsHandler extends Handler {

    final FloatWindowManager owner;

    GameBbsHandler(FloatWindowManager owner) {
    this.owner = owner;
}

	@Override
    public void handleMessage(Message msg) {
        Intent intent=null;
        // Only code 0 is handled. It opens AnzhiGameBbsActivity from owner's context, and other
        // codes are ignored.
        switch (msg.what) {
        case 0:
            intent =new Intent(owner.context,AnzhiGameBbsActivity.class);
            owner.context.startActivity(intent);
            break;         
        }

    }

}
