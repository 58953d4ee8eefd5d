/*
 * Runs two repeating timers for SDK polling. startAll reads the poll period from DataControl, and
 * createTimer cancels any running timers before making new ones, so calling startAll again
 * restarts polling. One timer fetches the text link and merged message lists, then updates the
 * message database, once per period starting immediately. The other asks a service in a separate
 * app to start every 10 seconds. cancleAll stops both timers.
 */
package com.priravan.usercenter.sdk.control;

import android.content.Intent;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.db.MsgDB;
import com.priravan.usercenter.sdk.protocol.MessageMergeListProtocol;
import com.priravan.usercenter.sdk.protocol.TextLinkListProtocol;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮询控制
 */
public class AutoPollingControl {

	private AnzhiUserCenter mCenter;
	private BaseActivity activity;
	private Timer mTimer;
	private Timer marketTimer;

	/**
	 * The first getIntance(BaseActivity) call fixes the activity; later calls ignore their
	 * argument, and getIntance() returns null before that.
	 */
	private static AutoPollingControl control;

    private long time;
	private static final String TAG="autoPoll";

	public AutoPollingControl(BaseActivity activity) {
		this.activity = activity;
		mCenter = AnzhiUserCenter.getInstance();
	}

	public static AutoPollingControl getIntance(BaseActivity context) {
		if (control == null) {
			control = new AutoPollingControl(context);
		}
		return control;
	}

	public static AutoPollingControl getIntance() {
		return control;
	}

	public void startAll() {
        // Defaults to 300,000 ms (5 minutes) when no config has set it.
        time = DataControl.getInstance(activity).getpolltime();
        /*
		 * 文字链
		 */
		final TextLinkListProtocol txt_protocol = new TextLinkListProtocol(activity, mCenter.getCPInfo());
		// Both protocol objects are built once and reused by every timer run.
		final MessageMergeListProtocol msg_protocol = new MessageMergeListProtocol(activity, mCenter.getCPInfo());
		createTimer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
					// Runs on the Timer's own thread, in this order each period.
					txt_protocol.execute2();
					msg_protocol.execute2();
					MsgDB.getInstance(activity).upMessage();
			}
		}, 0, time);
		
		//给应用市场发送消息
		marketTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Failures are caught and logged, so this timer keeps firing.
                try {
                    activity.startService(new Intent().setClassName("cn.goapk.market",
                            "com.priravan.market.app.HandleService"));
                } catch (Throwable tr) {
                    Logger.error(TAG,"-------failed--------");
                }
            }
        }, 0, 1000*10);
	}
	
	
	
	/**
	 * 新建轮询控制
	 */
	private void createTimer() {
		// Cancelling first keeps a repeated startAll from leaving old timers running.
		cancleAll();
		mTimer = new Timer();
		marketTimer =new Timer();
	}
	
	/**
	 * 释放轮询定时器资源
	 */
	public void cancleAll() {
		// Fields are nulled after cancel, so a second cancleAll call does nothing.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if(marketTimer != null){
			marketTimer.cancel();
			marketTimer=null;
		}
	}

}
