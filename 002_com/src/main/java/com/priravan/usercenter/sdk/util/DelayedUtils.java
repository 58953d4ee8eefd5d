/*
 * Counts down on a java.util.Timer. keeptime holds the remaining ticks, and each tick decrements
 * it and notifies the listener on the timer's own thread. The first tick comes after `when`
 * seconds and then every `period` seconds. For example, keeptime 3, when 1 and period 2 give ticks
 * at 1, 3 and 5 seconds, and the timer cancels itself after the third.
 */
package com.priravan.usercenter.sdk.util;

import com.priravan.usercenter.sdk.inter.Delayeinter;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedUtils {
	private Timer mTimer;
	public int keeptime;
	private Delayeinter mDelayeinter;
	
	
	public DelayedUtils(int changetime){
		this.keeptime = changetime;
	}
	public void startDelayed(int when,int period){
		// Once closeDelayed has set keeptime to -1, later calls to startDelayed schedule nothing.
		if(keeptime<=0){
			return;
		}
		try{
			// createrTimer cancels any previous timer, so only one countdown runs at a time.
			mTimer = createrTimer();
			mTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					if(keeptime>0){
						keeptime--;
						if(getmDelayeinter()!=null){
							getmDelayeinter().periodChange();
						}
					}
					// Once keeptime reaches 0 or below, the timer is cancelled.
					if(keeptime<= 0){
						closeTimer();
					}
				}
			}, when*1000,period*1000);
		}catch(Exception e){
		}
	}
	public void closeDelayed(){
		keeptime = -1;
		closeTimer();
	}
	private Timer createrTimer(){
		if(mTimer!=null){
			closeTimer();
		}
		mTimer = new Timer();
		return mTimer;
	}
	private void closeTimer(){
		if(mTimer!=null){
			mTimer.cancel();
		}
		mTimer = null;
	}
	public Delayeinter getmDelayeinter() {
		return mDelayeinter;
	}
	public void setmDelayeinter(Delayeinter mDelayeinter) {
		this.mDelayeinter = mDelayeinter;
	}
}
