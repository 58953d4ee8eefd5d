package com.priravan.usercenter.sdk;

import android.os.Handler;
import android.os.Message;

import com.priravan.usercenter.sdk.item.RemindMrg;

class MenuMessageHandler extends Handler {

    final FloatWindowManager owner;

    MenuMessageHandler(FloatWindowManager owner) {
    this.owner = owner;
}

	@Override
    public void handleMessage(final Message msg) {
        // Message codes: 1 sets an unread marker from a RemindMrg, 2 runs the action for a type
        // index, 3 starts login, 7 dismisses the menu. Case 1 uses the current singleton rather
        // than owner.
        switch (msg.what) {
        case 1:
            RemindMrg rm = (RemindMrg) msg.obj;
            FloatWindowManager.getInstance().setUnreadFlag(rm.isCheck(), rm.getSt());
            break;
        case 2:
            int type= (Integer) msg.obj;
             new FloatIconAction(owner.context).handleAction(type);        
            break;      
        case 3:
        	AnzhiUserCenter.getInstance().login(owner.context,true);
            break;
        case 7:
            if(owner.menuPopup != null) {
            	owner.menuPopup.dismiss();
            }
            break;
        }
        super.handleMessage(msg);
    }

}
