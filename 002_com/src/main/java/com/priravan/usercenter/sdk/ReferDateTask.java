package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.protocol.RefreshGiftbagNumProtocol;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.TimerTask;

/**
 * <p>Description: 定时检查礼包时间<／p>
 */
class ReferDateTask extends TimerTask {

    final FloatIconControl control;
    private final String timeKey;

    ReferDateTask(FloatIconControl control, String key) {
    this.control = control;
    this.timeKey = key;
}
	@Override
	public void run() {
		// With no stored stamp this falls back to now, so the first check asks about gifts since
		// the current time.
		long time = control.loginPrefs.getLong(timeKey, System.currentTimeMillis());
		Logger.error("FloaticonControl", "上一次请求时间："+time);
		// The next stamp is stored before the request runs, advanced by giftInterval whether or
		// not the request succeeds.
		control.loginPrefs.edit().putLong(timeKey, time+control.giftInterval).commit();
		RefreshGiftbagNumProtocol p =new RefreshGiftbagNumProtocol(control.context,String.valueOf(time));
		int res =p.execute2();
		if (res == 200){
		    // Integer.valueOf throws on non-numeric data. A nonzero count raises a gift reminder
		    // with arg 1.
		    if (Integer.valueOf(p.getData()) !=0){
        		// 发现新的数据更新   
        		if(AnzhiUserCenter.getInstance().getOnreferdate()!=null) {
        		    AnzhiUserCenter.getInstance().getOnreferdate().onRemindSelected(new RemindMrg("gift", true), 1);
        		}
		    }
		
		}
	}

}
