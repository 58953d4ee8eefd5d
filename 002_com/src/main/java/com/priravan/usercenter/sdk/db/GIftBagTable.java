/*
 * Stores and reads the gift bags a user has obtained in the user_gift_bag table, behind one
 * process-wide instance. Every database method is synchronized on that instance, opens the helper,
 * runs one statement and closes the helper again, so calls never overlap and no connection is kept
 * between them. Saving a gift is the only operation that notifies registered observers. They run
 * on the saving thread, after the insert and before the close.
 */
package com.priravan.usercenter.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.usercenter.sdk.item.GiftbagInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包表
 *
 */
public class GIftBagTable {
	private static final String TAG = "GIftBagTable";
	/**
	 * Created on the first getInstance call with the context passed then; contexts passed on later
	 * calls are ignored.
	 */
	private static GIftBagTable sInstance;
	private DBHelper dbHelper;

	private GIftBagTable(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * 获取Dao对象
	 *
	 */
	public static synchronized GIftBagTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GIftBagTable(context);
		}
		return sInstance;
	}

	public synchronized void saveObtainGiftbag(String uid, GiftbagInfo giftbag) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "insert into user_gift_bag(uid,gift_id,gift_name,gift_desc,gift_key,obtain_time) values (?,?,?,?,?,?)";
		// Parameters are bound in the column order of the insert statement, with the gift's
		// details going into gift_desc.
		db.execSQL(sql, new Object[] { uid, giftbag.getGiftId(),
				giftbag.getGiftName(), giftbag.getGiftdetails(),
				giftbag.getActivationKey(), giftbag.getObtainTime() });
		// Observers run while this instance's lock is held. An observer that reads back on the
		// same thread does not block, because Java monitors are reentrant.
		notifyDataChange();
		closeDb();
	}
	

	public synchronized List<GiftbagInfo> getGiftBagByUid(String uid) {
		Logger.error(TAG, "uid"+uid);
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		GiftbagInfo giftbag = null;
		List<GiftbagInfo> giftbagList = new ArrayList<GiftbagInfo>();
		// Newest rows come first, since _id grows with each insert. The list is empty, never null,
		// when the user has no rows.
		String sql = "select * from user_gift_bag where uid=? order by  _id desc";
		Cursor c = db.rawQuery(sql, new String[] { uid });
		if(c != null){
		while (c.moveToNext()) {
			giftbag = new GiftbagInfo();
			giftbag.setGiftId(c.getLong(c.getColumnIndex("gift_id")));
			giftbag.setGiftName(c.getString(c.getColumnIndex("gift_name")));
			giftbag.setActivationKey(c.getString(c.getColumnIndex("gift_key")));
			giftbag.setGiftdetails(c.getString(c.getColumnIndex("gift_desc")));
			giftbagList.add(giftbag);
		}
		}
		if(c != null){
			c.close();
		}
		closeDb();
		return giftbagList;
	}

	public synchronized void closeDb() {
		dbHelper.close();
	}

	/**
	 * 删除礼包
	 * 
	 * @param id
	 */
	public synchronized void delete(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row with this gift_id, whatever its uid, and does not notify observers.
		db.delete("user_gift_bag", "gift_id=?", new String[] { id });
		closeDb();
	}
	
	
	/**
	 * Guarded by its own monitor rather than the instance lock, so registering an observer never
	 * waits for a database call.
	 */
	private List<GiftBagDataChangeObserver> mObservers = new ArrayList<GiftBagDataChangeObserver>();

	public void registerGiftBagDataChangeObserver(GiftBagDataChangeObserver observer) {
		synchronized (mObservers) {
			// Duplicate registrations are ignored; membership is decided by equals.
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}
	}

	public void unregisterGiftBagDataChangeObserver(GiftBagDataChangeObserver observer) {
		synchronized (mObservers) {
			if (mObservers.contains(observer)) {
				mObservers.remove(observer);
			}
		}
	}

	private void notifyDataChange() {
		// Observers are notified from a copy of the list taken under its lock, so the list
		// may change while they run.
		List<GiftBagDataChangeObserver> observers;
		synchronized (mObservers) {
			observers = new ArrayList<GiftBagDataChangeObserver>(mObservers);
		}
		for (GiftBagDataChangeObserver ob : observers) {
			ob.NotifyDatasetChange();
		}
	}

	public static interface GiftBagDataChangeObserver {
		public void NotifyDatasetChange();
	}


}
