/*
 * Keeps system messages per user in table anzhi_masdb of database sysmsglist_ucenter, which
 * MsgDbHelper creates. Each method gets the database from the helper, logs an exception instead of
 * throwing it, and closes the database in finally. getInstance shares one instance, but the
 * constructor is public, so other instances with their own helpers can exist. markRead sets
 * MsgFlag to 0 for the given ids, and queryMsgs returns a user's messages with the newest
 * begintime first.
 */
package com.priravan.usercenter.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.usercenter.sdk.item.MsgInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class MsgDao {
	private Context context;
	private MsgDbHelper helper;
	private static MsgDao instance;

	public MsgDao(Context context) {
		this.context = context;
		helper = new MsgDbHelper(MsgDao.this, this.context,
				"sysmsglist_ucenter", null, 1);
	}

	public static synchronized MsgDao getInstance(Context context) {
		if (instance == null) {
			instance = new MsgDao(context);
		}
		return instance;
	}

	public void insertMsgs(List msgs) {
		// Inserts go through getReadableDatabase, which normally hands back the same writable
		// database.
		SQLiteDatabase db = helper.getReadableDatabase();
		ContentValues cv = null;

		try {
			cv = new ContentValues();
			// One ContentValues is reused; the loop's update clause clears it after each insert,
			// so no value carries into the next row.
			for (Iterator it = msgs.iterator(); it.hasNext(); cv.clear()) {
				MsgInfo info = (MsgInfo) it.next();
				cv.put("content", info.getContent());

				cv.put("MsgFlag", info.getMsgflag());
				cv.put("msgId", info.getMsgId());
				cv.put("endTime", info.getEndTime());
				cv.put("UID", info.getUid());
				cv.put("appId", info.getAppId());
				cv.put("begintime", info.getBeginTime());
				cv.put("repleaseId", info.getRepleaseId());

				// insert returns -1 instead of throwing when a row fails, so that row is skipped
				// quietly and the loop goes on.
				db.insert("anzhi_masdb", null, cv);
			}

		} catch (Exception e) {
			Logger.error("xugh", "sysmsg=======================" + e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}

	public List queryMsgs(String uid) {
		List beans = new ArrayList();

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			if (db != null) {
				// SQLite column names ignore case, so "beginTime" and "msgflag" here select the
				// schema's begintime and MsgFlag.
				cursor = db.query("anzhi_masdb", new String[] { "content",
						"beginTime", "uid", "msgId", "msgflag" }, "uid=?",
						new String[] { uid }, null, null, "begintime desc");

				while (cursor.moveToNext()) {
					MsgInfo bean = new MsgInfo();
					String content = cursor.getString(cursor
							.getColumnIndex("content"));
					String msgId = cursor.getString(cursor
							.getColumnIndex("msgId"));
					String begintime = cursor.getString(cursor
							.getColumnIndex("begintime"));
					String UID = cursor.getString(cursor.getColumnIndex("UID"));
					String msgflag = cursor.getString(cursor
							.getColumnIndex("MsgFlag"));
					bean.setContent(content);
					bean.setBeginTime(begintime);
					bean.setMsgId(msgId);
					bean.setMsgflag(msgflag);
					beans.add(bean);
				}

				// Returning from the try still runs finally, so the cursor and database close
				// before the list reaches the caller.
				return beans;
			}
		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
				db = null;
			}
		}
		// Reached when db is null or an exception was logged; beans then holds the rows read so
		// far.
		return beans;
	}

	public void markRead(String uid, String[] msgIds) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			for (int i = 0; i < msgIds.length; i++) {
				ContentValues vlaues = new ContentValues();
				// MsgFlag is declared CHAR, which gives it text affinity, so the 0 is stored as
				// the text "0".
				vlaues.put("MsgFlag", 0);
				// One update per id; an id with no matching row changes nothing, and an empty
				// array skips the loop but still closes db.
				db.update("anzhi_masdb", vlaues, "uid=? and  MsgId=? ",
						new String[] { uid, msgIds[i] });
			}

		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}

	}

	public void deleteMsg(String msgId, String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete("anzhi_masdb", "msgId=? and UID=?", new String[] { msgId,
					uid });

		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}

	public void deleteMsgsByUid(String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Removes all messages stored for this user.
			db.delete("anzhi_masdb", "UID=?", new String[] { uid });

		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}

}
