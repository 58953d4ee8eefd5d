package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.request.ValidateLoginRequest;

class CheckCpInfoThread extends Thread {
final  LoadingActivity activity;
CheckCpInfoThread(LoadingActivity activity){
	this.activity=activity;
}
	@Override
	public  void run() {
		int statuCode = new ValidateLoginRequest(activity, AnzhiUserCenter.getInstance().getCPInfo()).execute();
		// Message 0 is sent on HTTP 200, and also whenever selectedAction is 1, whatever the
		// validation result.
		if ((200 == statuCode)||(activity.selectedAction == 1)) {
			this.activity.sendMessage(0);
		} else {
			this.activity.sendMessage(1);
		}
	}
}
