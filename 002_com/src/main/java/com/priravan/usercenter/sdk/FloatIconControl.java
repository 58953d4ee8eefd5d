/*
 * Runs two repeating background jobs, a message-list poll and a gift check, each on its own Timer,
 * with periods taken from MenuConfig. stopTimers cancels both and nulls them, and each start
 * method makes a new Timer when its field is null, so a start may follow a stop.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.priravan.usercenter.sdk.protocol.SysMsgListProtocol;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.Timer;

public class FloatIconControl {
	/**
	 * 消息请求间隔更新时间
	 */
	private Timer messageTimer = new Timer();
	private Timer giftTimer = new Timer();

	/**
	 * Default period of 1,000,000 ms, about 16.7 minutes, kept when the config lists no matching
	 * key.
	 */
	private int messageInterval = 1000 * 1000;
	int giftInterval = 1000 * 1000;

	private MenuConfig config;
	/**
	 * Created on the first getInstance call with that call's Context; later calls ignore their
	 * argument.
	 */
	private static FloatIconControl instance;
	Context context;
	 public FloatIconControl(Context context){
		this.context = context;
		loginPrefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
	}
	public static FloatIconControl getInstance(Context context) {
		if(instance == null) {
			instance = new FloatIconControl(context);
		}
		return instance;
	}
	SharedPreferences loginPrefs;
	/**
	 * 开始查询消息列表
	 */
	public void startMessageTimer() {

		try {
			config = MenuConfig.getInstance();
			String reqKey = config.getMenuKeys();
			String interval = config.getMenuIntervals();
			String[] reqkeys = reqKey.split(",");
			String[] intervals = interval.split(",");
			// Keys and intervals are comma-separated lists paired by index: with keys
			// "message,gift" and intervals "60000,120000", i = 0 matches and sets 60000 ms. A
			// short interval list or a non-numeric entry throws, and the catch only logs it, so
			// nothing is scheduled.
			for (int i = 0; i < reqkeys.length; i++) {
				if ("message".equals(reqkeys[i])) {
					messageInterval = Integer.valueOf(intervals[i]);
				}
			}
			SysMsgListProtocol msg = new SysMsgListProtocol(context,
					AnzhiUserCenter.getInstance().getCPInfo());

			// A cancelled Timer cannot take new tasks, so after stopTimers a fresh one is needed.
			if (messageTimer == null) {
				messageTimer = new Timer();
			}
			messageTimer.schedule(new MessagePollTask(this, msg), 0, messageInterval);
		} catch (Exception e) {
			Logger.error("sdkdev", "消息线程==============" + e);
		}
	}
	

	public void stopTimers() {
		if (giftTimer != null) {
			giftTimer.cancel();
			giftTimer = null;
		}
		if (messageTimer != null) {
			messageTimer.cancel();
			messageTimer = null;
		}
	}
	
	
	/**
	 * 开始查询礼包列表
	 */
	public void startGiftTimer() {

		try {
			config = MenuConfig.getInstance();
			String reqKey = config.getMenuKeys();
			String interval = config.getMenuIntervals();
			String[] reqkeys = reqKey.split(",");
			String[] intervals = interval.split(",");
			// The uid is read once here, so the gift task keeps using the user who was logged in
			// when it started.
			String uid = AnzhiUserCenter.getInstance().getUserInfo().getUid();
			for (int i = 0; i < reqkeys.length; i++) {
				if ("gift".equals(reqkeys[i])) {
					giftInterval = Integer.valueOf(intervals[i]);
					Logger.error("FloaticonControl", "" + giftInterval);
				}
			}

			if (giftTimer == null) {
				giftTimer = new Timer();
			}
			giftTimer.schedule(new ReferDateTask(this, uid), 0, giftInterval);
		} catch (Exception e) {
			Logger.error("FloaticonControl", "礼包线程==============" + e);

		}
	}
}
