package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class MenuItemClickListener implements OnClickListener {

    final FloatWindowManager owner;
    private final String type;

    MenuItemClickListener(FloatWindowManager owner, String type) {
    this.owner = owner;
    this.type = type;
}

	@Override
    public void onClick(View v) {
        // The menu closes first. Logged-in users send message 2 with the type index, and others
        // send message 3 to start login.
        owner.menuPopup.dismiss();       // 关闭PopupWindow        
        if(AnzhiUserCenter.islogin) {
        	owner.sendMessageWithArg(2,owner.indexOfType(type));// 接受处理消息
        } else {
        	owner.sendMessage(3);
        }

    }

}
