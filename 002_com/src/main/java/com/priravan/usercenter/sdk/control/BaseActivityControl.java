/*
 * Process-wide registry that passes gift status changes to every registered OnStatusChanged
 * listener and forwards unread message counts to a single TipbroadcastInter. Registering,
 * unregistering and broadcasting all lock the list so they don't interleave. getList returns the
 * live list without that lock.
 */
package com.priravan.usercenter.sdk.control;

import com.priravan.usercenter.sdk.inter.OnStatusChanged;
import com.priravan.usercenter.sdk.inter.TipbroadcastInter;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储activity中状态改变的操作
 * 
 */
public class BaseActivityControl {

	private static BaseActivityControl sInstance;
	private List<OnStatusChanged> list = new ArrayList<OnStatusChanged>();
	private TipbroadcastInter tipbroadcastInter;

	private BaseActivityControl() {

	}

	public static BaseActivityControl getInstance() {
		if (sInstance == null)
			sInstance = new BaseActivityControl();
		return sInstance;
	}

	public List<OnStatusChanged> getList() {
		return list;
	}
	
	public void registerChangeStatus(OnStatusChanged change) {
		synchronized (list) {
			// Null and already registered listeners are ignored, so each listener appears once.
			if (change != null) {
				if(list.contains(change))
					return;
				list.add(change);
			}
		}
	}

	public void checkNewMsg(int unReadCount) {
		// Nothing happens until a tip listener has been set.
		if (tipbroadcastInter != null) {
			tipbroadcastInter.tipRefresh(unReadCount);
		}
	}
	
	public void unregisterUpdateResult(OnStatusChanged change) {
		synchronized (list) {
			if (list.contains(change)) {
				list.remove(change);
			}
		}
	}

	public void ChangeGiftStatusCallback(Long id, String status) {
		synchronized (list) {
			// Listeners run in registration order while the lock is held, so registering from
			// another thread waits until the loop ends.
			for (OnStatusChanged change : list) {
				change.changeStatus(id, status);
			}
		}
	}
	
	public TipbroadcastInter getTipbroadcastInter() {
		return tipbroadcastInter;
	}

	public void setTipbroadcastInter(TipbroadcastInter tipbroadcastInter) {
		this.tipbroadcastInter = tipbroadcastInter;
	}
}
