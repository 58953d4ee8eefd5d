/*
 * Stores saved login accounts, keyed by login name, in the "azuc_user" table of AnzhiDB,
 * converting between rows and UserInfo through getData and getContentValues. The state column
 * marks the current account with 1: insertUserInfo clears that flag on every row before writing
 * the new account with state 1, and getCurrentUserInfo reads the row flagged 1 and overlays the
 * sid held by UserTable. Rows are matched by login name, quoted with sqlEscapeString, for update,
 * token clearing and deletion.
 */
package com.priravan.usercenter.market.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.common.persist.dao.AbstractDBHelper;
import com.priravan.common.persist.dao.AbstractTable;
import com.priravan.common.persist.dao.Column;
import com.priravan.usercenter.sdk.db.UserTable;
import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class TableAccount extends AbstractTable<UserInfo> {
	private static TableAccount mAccount;

	private static final String TABLE_NAME = "azuc_user";
	public static final String NAME = "name";
	public static final String UID = "uid";
	public static final String SID = "sid";
	public static final String LOGINTIME = "logintime";
	public static final String USERTOKEN = "usertoken";
	public static final String STATE = "state";

	public TableAccount(AbstractDBHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * The name column is indexed because lookups for a given account go through it.
	 */
	private Column[] mColumns = { Column.makeText(NAME).setHasIndex(true),
			Column.makeText(UID), Column.makeText(SID),
			Column.makeInteger(LOGINTIME), Column.makeText(USERTOKEN),
			Column.makeInteger(STATE), };

	public static TableAccount getInstance(Context mContext) {
		if (mAccount == null) {
			AnzhiDB db = AnzhiDB.getInstance(mContext);
			mAccount = new TableAccount(db);
		}
		return mAccount;
	}

	@Override
	public UserInfo getData(Cursor cur) {
		UserInfo info = new UserInfo();
		int column = cur.getColumnIndex(NAME);
		if (column != -1) {
			info.setLoginName(cur.getString(column));
		}
		column = cur.getColumnIndex(UID);
		if (column != -1) {
			info.setUid(cur.getString(column));
		}
		column = cur.getColumnIndex(SID);
		if (column != -1) {
			info.setSid(cur.getString(column));
		}
		column = cur.getColumnIndex(USERTOKEN);
		if (column != -1) {
			info.setUserToken(cur.getString(column));
		}
		column = cur.getColumnIndex(LOGINTIME);
		if (column != -1) {
			info.setLoginTime(cur.getLong(column));
		}
		column = cur.getColumnIndex(STATE);
		if (column != -1) {
			info.setState(cur.getInt(column));
		}

		return info;
	}

	@Override
	protected ContentValues getContentValues(UserInfo data) {
		ContentValues values = new ContentValues();
		values.put(NAME, data.getLoginName());
		values.put(UID, data.getUid());
		values.put(SID, data.getSid());
		values.put(LOGINTIME, data.getLoginTime());
		values.put(USERTOKEN, data.getUserToken());
		values.put(STATE, data.getState());
		return values;
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Column[] getColumns() {
		return mColumns;
	}

	@Override
	protected int getCreateVersion() {
		return 0;
	}

	public String getCurrentSid(Context mContext) {
		UserInfo info = getCurrentUserInfo(mContext);
		if (info != null) {
			return info.getSid();
		}
		return null;
	}

	/**
	 * If UserTable knows a non-empty sid for this uid and name, it replaces the stored one;
	 * otherwise the sid from this table is returned. Returns null when no row has state 1.
	 */
	public UserInfo getCurrentUserInfo(Context mContext) {
		String where = STATE + "=" + 1;
		UserInfo info = findOne(where);
		if (info != null) {
			String sid = UserTable.getInstance(mContext).getCurrentSid(
					info.getUid(), info.getLoginName());
			if (!TextUtils.isEmpty(sid)) {
				info.setSid(sid);
			}
		}
		return info;
	}

	public void clearPwd(UserInfo user) {
		if (user == null) {
			return;
		}
		// String.valueOf turns a null name into the text "null"; sqlEscapeString quotes the value,
		// so O'Neil becomes 'O''Neil'.
		String where = NAME + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(user.getLoginName()));
		set(where, new String[] { USERTOKEN }, new Object[] { "" });
	}

	public void delUserInfo(String name) {
		String where = NAME + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(name));
		remove(where);
	}

	public List<UserInfo> getallUserinfo() {
		List<UserInfo> list = new ArrayList<UserInfo>();
		List<UserInfo> alllist = null;
		if (find(null, null, null, "logintime desc") != null) {
			alllist = find(null, null, null, "logintime desc");
		} else {
			return list;
		}
		if (alllist == null || alllist.size() == 0) {
			return list;
		}
		for (UserInfo info : alllist) {
			String name = info.getLoginName();
			if (name == null || (!name.endsWith("@qq")
					&& !name.endsWith("@weibo"))) {
				list.add(info);
			}
		}
		return list;

	}

	public void insertUserInfo(Context mContext, UserInfo mInfo) {
		if (mContext == null || mInfo == null) {
			return;
		}
		// The new account is marked current, and any previously current row is demoted to 0 first,
		// so afterwards only the rows written here carry state 1.
		mInfo.setState(1);
		String where = STATE + "=" + 1;
		Log.e("xugh", "--dd-------where-:" + where);
		set(where, new String[] { STATE }, Integer.valueOf(0));
		where = NAME + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(mInfo.getLoginName()));
		Log.e("xugh", "---------where-:" + where);

		// Updates the existing row for this name if there is one, otherwise inserts, so logging in
		// again with the same name does not add a second row.
		UserInfo mInfo1 = findOne(where);
		if (mInfo1 != null) {
			set(mInfo, where);
			Log.e("xugh", "-set-:" + where);

		} else {
			Log.e("xugh", "-add-:" + where);
			this.add(mInfo);
		}

		UserTable.getInstance(mContext);
	}
}
