/*
 * Records which notices have been read for each app key, with each notice's version, in the
 * user_notice table. It does this through one process-wide instance and its own DBHelper. The two
 * writers catch and log any database error and close the helper in finally, so a failed save or
 * update leaves no open connection and reports nothing to the caller. Reading returns the notice
 * ids and versions stored for one app key.
 */
package com.priravan.usercenter.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.usercenter.sdk.item.NoticeIdInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserNoticeTable {
	public static final String TABLE_NAME = "user_notice";
	private static UserNoticeTable sInstance;
	private DBHelper dbHelper;

	private UserNoticeTable(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * 获取Dao对象
	 * 
	 */
	public static synchronized UserNoticeTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UserNoticeTable(context);
		}
		return sInstance;
	}

	public void saveReadNoticeId(String appkey,String noticeId,String version) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Always inserts a new row, so saving the same notice twice leaves two rows.
			String sql = "insert into user_notice(appkey,notice_id,notice_version) values (?,?,?)";
			db.execSQL(sql, new Object[] {appkey, noticeId ,version });
		} catch (Exception e) {
			Logger.logError("UserNoticeTable", e);
		} finally {
			dbHelper.close();
		}
	}
	
	public void updateReadNoticeVersion(String id,String version) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put(DBHelper.NOTICE_VERSION, version);
			
			String selection= "notice_id=?" ;
			
			// Matches on notice_id only, so every row with that id, under any app key, gets the
			// new version.
			db.update(DBHelper.TABLE_NOTICE_NAME,values,selection,new String[] { id });
			
		} catch (Exception e) {
			Logger.logError("UserNoticeTable", e);
		} finally {
			dbHelper.close();
		}
	}
	
	public List<NoticeIdInfo> getReadNoticeIdByAppkey(String appkey) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The list is empty, not null, when the app key has no rows.
		List<NoticeIdInfo> NoticeIdList = new ArrayList<NoticeIdInfo>();
		String sql = "select notice_id,notice_version from user_notice where appkey=?";
		Cursor c = db.rawQuery(sql, new String[] { appkey });
		if (c != null) {
			while (c.moveToNext()) {
				NoticeIdInfo item = new NoticeIdInfo();
				item.setNoticeID(c.getString(c.getColumnIndex("notice_id")));
				item.setNoticeVersion(c.getString(c.getColumnIndex("notice_version")));
				NoticeIdList.add(item);
				item=null;
			}
		}
		if (c != null) {
			c.close();
		}
		dbHelper.close();
		return NoticeIdList;
	}
	

}
