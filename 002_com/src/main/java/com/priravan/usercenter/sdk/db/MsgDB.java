/*
 * Singleton SQLite store with two tables. msg_max keeps one highest id and time per uid and app
 * key, and message keeps personal rows (kind 0, tied to a uid) and game rows (kind 1, shared,
 * keyed by release id). saveUserInfo appends personal messages, while saveGameMsgInfo replaces or
 * drops game messages and upMessage expires them. Reads match the app key or '0', so '0' rows show
 * in every game. queryMessages puts each row's SQLite rowid into MessageInfo.id, and updateMessage
 * and deleteMessage address rows by that rowid, so they expect objects that came from it.
 */
package com.priravan.usercenter.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priravan.usercenter.sdk.item.MessageInfo;
import com.priravan.usercenter.sdk.item.MsgGameIDinfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Personal (kind 0) and game (kind 1) messages, and the last id/time fetched per user and app key. */
public class MsgDB extends SQLiteOpenHelper {

	private static MsgDB sInstance;

	private MsgDB(Context context) {
		super(context, "anzhi_msgdb", null, 1);
	}

	/**
	 * Built on the application context, so one instance serves the whole process.
	 */
	public static synchronized MsgDB getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MsgDB(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE msg_max (uid TEXT, appkey TEXT, maxid INTEGER, maxtime INTEGER)");
		db.execSQL("CREATE TABLE message (msgid TEXT, kind INTEGER, uid TEXT, appkey TEXT, title TEXT,"
				+ " summary TEXT, detail TEXT, detail_url TEXT, begin_time TEXT, end_time TEXT, title_color TEXT,"
				+ " istop INTEGER, var INTEGER, updtime INTEGER, is_read INTEGER DEFAULT 0)");
	}

	/**
	 * Empty: the schema stays at version 1 and no tables are migrated.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns null both when no row exists for the pair and when the row exists but this column is
	 * NULL; for example, after only insertMaxID, getmaxTime gives null.
	 */
	private Long getMax(String column, String uid, String appkey) {
		Cursor c = getReadableDatabase().query("msg_max", new String[] { column }, "uid=? AND appkey=?",
				new String[] { uid, appkey }, null, null, null);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : null;
		} finally {
			c.close();
		}
	}

	private void putMax(String column, String uid, String appkey, long value) {
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		SQLiteDatabase db = getWritableDatabase();
		// Update first; a row with uid and appkey is inserted only when none matched, so id and
		// time share one row per pair.
		if (db.update("msg_max", cv, "uid=? AND appkey=?", new String[] { uid, appkey }) == 0) {
			cv.put("uid", uid);
			cv.put("appkey", appkey);
			db.insert("msg_max", null, cv);
		}
	}

	public Long getMxdId(String uid, String appkey) {
		return getMax("maxid", uid, appkey);
	}

	public void insertMaxID(String uid, String appkey, long id) {
		putMax("maxid", uid, appkey, id);
	}

	public Long getmaxTime(String uid, String appkey) {
		return getMax("maxtime", uid, appkey);
	}

	public void insertmaxtime(String uid, String appkey, long time) {
		putMax("maxtime", uid, appkey, time);
	}

	/**
	 * is_read is left out, so each insert starts unread through the column default of 0; only
	 * saveUserInfo adds uid.
	 */
	private ContentValues values(MessageInfo info, int kind, String msgId) {
		ContentValues cv = new ContentValues();
		cv.put("msgid", msgId);
		cv.put("kind", kind);
		cv.put("appkey", info.getAppkeys());
		cv.put("title", info.getTitle());
		cv.put("summary", info.getSummary());
		cv.put("detail", info.getDetail());
		cv.put("detail_url", info.getDetail_url());
		cv.put("begin_time", info.getBegin_time());
		cv.put("updtime", info.getUpdtime());
		return cv;
	}

	public void saveUserInfo(List<MessageInfo> list) {
		SQLiteDatabase db = getWritableDatabase();
		for (MessageInfo info : list) {
			// The server id is stored as text in msgid, and rows are appended without checking for
			// an existing one.
			ContentValues cv = values(info, 0, String.valueOf(info.getId()));
			cv.put("uid", info.getTo_id());
			db.insert("message", null, cv);
		}
	}

	/** A new version replaces the stored one (unread again); delFlg 1 only removes it. */
	public void saveGameMsgInfo(List<MessageInfo> list) {
		SQLiteDatabase db = getWritableDatabase();
		for (MessageInfo info : list) {
			// Rows match on release id alone, whatever their app key.
			db.delete("message", "kind=1 AND msgid=?", new String[] { info.getReleaseId() });
			if (info.getDel_flg() == 1) {
				continue;
			}
			ContentValues cv = values(info, 1, info.getReleaseId());
			cv.put("end_time", info.getEnd_time());
			cv.put("title_color", info.getTitleColor());
			cv.put("istop", info.getIstop());
			cv.put("var", info.getVar());
			db.insert("message", null, cv);
		}
	}

	/** Game messages are not per user: uid is not needed to find them. */
	public List<MsgGameIDinfo> getGameMSgId(String appkey, String uid) {
		List<MsgGameIDinfo> list = new ArrayList<MsgGameIDinfo>();
		Cursor c = getReadableDatabase().query("message", new String[] { "msgid", "var" },
				"kind=1 AND appkey IN (?,'0')", new String[] { appkey }, null, null, null);
		try {
			while (c.moveToNext()) {
				MsgGameIDinfo id = new MsgGameIDinfo();
				id.setMsgId(c.getString(0));
				// var is stored as INTEGER but read back as text for MsgGameIDinfo.
				id.setMsgVersion(c.getString(1));
				list.add(id);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Drops game messages whose end time (yyyy-MM-dd HH:mm:ss) has passed. */
	public void upMessage() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query("message", new String[] { "msgid", "end_time" }, "kind=1", null, null, null, null);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		try {
			while (c.moveToNext()) {
				try {
					// A NULL or unparsable end_time throws, is logged, and leaves the row in
					// place; parsing uses the device's default time zone.
					if (format.parse(c.getString(1)).before(now)) {
						db.delete("message", "kind=1 AND msgid=?", new String[] { c.getString(0) });
					}
				} catch (Exception e) {
					Logger.logError("MsgDB", e);
				}
			}
		} finally {
			c.close();
		}
	}

	public boolean isNewMsg(String appkey, String uid) {
		Cursor c = getReadableDatabase().query("message", new String[] { "msgid" },
				"is_read=0 AND appkey IN (?,'0') AND (kind=1 OR uid=?)", new String[] { appkey, uid }, null, null,
				null);
		try {
			// Only whether any unread row exists matters, and game rows count for every user.
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	/** Messages shown to this user in this game (MessageActivitty); the row id is kept in id. */
	public List<MessageInfo> queryMessages(String uid, String appkey) {
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		Cursor c = getReadableDatabase().query("message", new String[] { "rowid", "title", "summary", "detail",
				"detail_url", "begin_time", "istop", "is_read" }, "appkey IN (?,'0') AND (kind=1 OR uid=?)",
				new String[] { appkey, uid }, null, null, "begin_time DESC");
		try {
			while (c.moveToNext()) {
				MessageInfo info = new MessageInfo();
				// The rowid, not the server msgid, becomes id; indexes 0 to 7 follow the
				// projection order.
				info.setId(c.getLong(0));
				info.setTitle(c.getString(1));
				info.setSummary(c.getString(2));
				info.setDetail(c.getString(3));
				info.setDetail_url(c.getString(4));
				info.setBegin_time(c.getString(5));
				info.setIstop(c.getInt(6));
				info.setIs_read(c.getInt(7));
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void updateMessage(MessageInfo info) {
		ContentValues cv = new ContentValues();
		// Only is_read is written; the other fields of info are ignored.
		cv.put("is_read", info.getIs_read());
		getWritableDatabase().update("message", cv, "rowid=?", new String[] { String.valueOf(info.getId()) });
	}

	public void deleteMessage(MessageInfo info) {
		getWritableDatabase().delete("message", "rowid=?", new String[] { String.valueOf(info.getId()) });
	}
}
