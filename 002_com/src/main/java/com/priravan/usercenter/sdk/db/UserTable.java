/*
 * Keeps saved login accounts in a "user" table and per-device values (uid, sessiontoken,
 * server_id) in a "device" table, both in the "ucenter" SQLite file under the directory
 * DataControl reports. Login name and user token are encrypted with DesCipher and a fixed key
 * before storage and decrypted on read, so every name-based where clause must be given the
 * encrypted form. Each data method opens the file through getSQLiteDatabase and releases it with
 * closeDB after one operation. getSQLiteDatabase yields null when the user table is absent and
 * adds the uid and sessiontoken columns when they are missing. The current account is the row
 * whose state is "1"; insertUser replaces any row whose decrypted name matches case-insensitively
 * and then calls setCurrentUser.
 */
package com.priravan.usercenter.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; it holds no open connection between calls, only the Context used to
 * locate the database file.
 */
public class UserTable {

	public static final String DB_NAME = "ucenter";
	public static final String TABLE_NAME_LIST = "user";
	/**
	 * Because this column holds ciphertext, lookups by name pass getEncryptStr(name) rather than
	 * the plain login name.
	 */
	private final String NAME = "name";// 加密
	private final String USERTOKEN = "sid";// 加密
	private final String UID = "uid";
	private final String SESSIONTOKEN = "sessiontoken";
	private final String LOGINTIME = "logintime";
	/**
	 * Stored as the strings "1" for the current account and "0" for the rest; getCurrentUser
	 * queries for "1".
	 */
	private final String STATE = "state";
	private static final String TAG = "UserTable";

	private Context mContext;
	private Preferences mPreferences;
	private static UserTable sInstance;
	/**
	 * Used for both encryption and decryption; changing it leaves existing rows undecryptable and
	 * makes name lookups miss them.
	 */
	private static final String SECRET_KEY = "DES3_SECRET_KEY_PLACEHOL";

	private UserTable(Context pContext) {
		mContext = pContext;
		mPreferences = Preferences.getInstance(pContext);
	}

	/**
	 * Only the first call's Context is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public synchronized static UserTable getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new UserTable(pContext);
		}
		return sInstance;
	}

	/**
	 * 插入一个用户的数据，若该用户已存在，则更新记录 1、更新数据库 2、设置为当前用户
	 * 
	 * @param pUser 要保存的用户
	 */
	public void insertUser(UserInfo pUser) {
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = null;
		try {
			ContentValues values = new ContentValues();
			// Every name is read because the comparison is case-insensitive on the plain name,
			// which SQL cannot do against ciphertext, so each row is decrypted in Java.
			cursor = db.query(TABLE_NAME_LIST, new String[] { NAME }, null,
					null, null, null, null);
			String oldname, oldnameTemp;
			int oldNameColIndex = 0;
			int count;
			// 遍历所有数据库纪录，若存在则删除
			while (cursor.moveToNext()) {
				oldNameColIndex = cursor.getColumnIndex(NAME);
				oldname = cursor.getString(oldNameColIndex);
				// 注意，从数据库中取出的待匹配的用户名需要解密！！！
				oldnameTemp = getOriginalStr(oldname);
				// Example: a stored row decrypting to "Alice" and a new login "alice" match, so
				// the old row is deleted by its ciphertext before the new values are written.
				if (pUser.getLoginName().equalsIgnoreCase(oldnameTemp)) {
					// 删除时用数据库中的加密用户名 oldname 代入，而不是oldnameTemp
					db.delete(TABLE_NAME_LIST, NAME + "=?",
							new String[] { oldname });
				}
			}

			// Encrypted once and reused both as the stored value and as the update key below.
			String des3LoginName = getEncryptStr(pUser.getLoginName());
			// 把重复匹配的数据删除后，再更新Values数据库
			values.put(NAME, des3LoginName);
			values.put(USERTOKEN,
					getEncryptStr(pUser.getUserToken()));
			values.put(UID, pUser.getUid());
			// The session token comes from the shared user-center instance at save time, not from
			// pUser.
			values.put(SESSIONTOKEN, AnzhiUserCenter.getInstance()
					.getSessionToken());
			values.put(LOGINTIME, pUser.getLoginTime());
			values.put(STATE, "1");
			// The update only hits a row whose stored ciphertext equals des3LoginName; when it
			// changes none, count is 0 and the row is inserted instead.
			count = db.update(TABLE_NAME_LIST, values, NAME + "=?",
					new String[] { des3LoginName });

			// 若count不为0，相当于update已经完成，无需再insert
			if (count == 0) {
				db.insert(TABLE_NAME_LIST, null, values);
			}

			// 设置为当前用户
			setCurrentUser(pUser.getLoginName());
			// setCurrentUser opened and closed its own connection; this method's db and cursor are
			// still released in finally.
			return;

		} catch (Exception e) {
			// When getSQLiteDatabase returned null because the user table is missing, the query
			// throws and ends up here, so nothing is saved.
			Logger.logError("", e);
			return;
		} finally {
			closeDB(db, cursor);
		}

	}

	/**
	 * 获取数据库中所有用户信息（按登录时间倒序，跳过qq和微博账号）
	 * 
	 * @return 用户列表
	 */
	public List<UserInfo> getAllUserInfo() {
		// Stays empty when the table is missing or any read fails.
		List<UserInfo> list = new ArrayList<UserInfo>();
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = null;

		try {
			if (db != null) {
				cursor = db.query(TABLE_NAME_LIST, null, null, null, null,
						null, LOGINTIME + " desc");

				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();

					int nameColumnIndex = 0;
					int sidColumnIndex = 0;
					int sidColumn1Index = 0;
					int loginTimeColumnIndex = 0;

					int colIndex = 0;
					String name = "";
					String sid = "";
					long pLoginTime = 0;
					// The loop counts rows by index but moves the cursor by hand, so every branch,
					// including the skip branch, must call moveToNext or the same row would be
					// read again.
					for (colIndex = 0; colIndex < cursor.getCount(); colIndex++) {
						UserInfo user = new UserInfo();

						nameColumnIndex = cursor.getColumnIndex(NAME);
						// 取出名字
						name = getOriginalStr(cursor.getString(nameColumnIndex));

						// The suffix test runs on the decrypted name; such accounts are left out
						// of the returned list.
						if (name.endsWith("@qq") || name.endsWith("@weibo")) {
							cursor.moveToNext();
							continue;
						}

						user.setLoginName(name);
						// 取出userToken

						sidColumnIndex = cursor.getColumnIndex(USERTOKEN);
						sid = getOriginalStr(cursor.getString(sidColumnIndex));
						user.setUserToken(sid);

						// 取出登录时间
						loginTimeColumnIndex = cursor
								.getColumnIndex(LOGINTIME);
						pLoginTime = cursor.getLong(loginTimeColumnIndex);
						user.setLoginTime(pLoginTime);

						// 取出sessionToken
						sidColumn1Index = cursor
								.getColumnIndex(SESSIONTOKEN);
						// The sessiontoken column is stored unencrypted and goes into the sid
						// field without decryption.
						user.setSid(cursor.getString(sidColumn1Index));

						list.add(user);
						cursor.moveToNext();
					}

				}
			}

		} catch (Exception e) {
			Logger.logError(TAG, e);
		} finally {
			closeDB(db, cursor);
		}

		return list;
	}

	/**
	 * 获取当前的请求sid, 即sessiontoken
	 * 
	 */
	public String getCurrentSid() {
		// The device-table token wins; otherwise the first non-empty sid in newest-login order is
		// returned.
		String sid = this.getSessionToken();

		if (!TextUtils.isEmpty(sid)) {
			return sid;
		}

		List<UserInfo> list = getAllUserInfo();
		if (list != null && list.size() > 0) {
			for (UserInfo user : list) {
				if (!TextUtils.isEmpty(user.getSid())) {
					return user.getSid();
				}
			}
		}

		// Reached when nothing non-empty was found, so the result is the device value as read:
		// null or empty.
		return sid;
	}

	/**
	 * 根据uid或用户名获取当前的请求sid, 即sessiontoken
	 * 
	 */
	public String getCurrentSid(String uid, String userName) {
		// 从device表里获取
		String sid = this.getSessionTokenById(uid);
		// A token in a device row with this uid takes priority.
		if (!TextUtils.isEmpty(sid)) {
			return sid;
		}

		// 从user里获取
		sid = this.getSessionToken(getEncryptStr(userName));
		// Falls back to the user table, matching the encrypted userName; null when no row matches.
		return sid;
	}

	/**
	 * 删除某个用户的token信息(sessionToken、uid等信息依然保留)
	 * 
	 * @param pLoginName
	 *            ,需要清空userToken的loginName
	 */
	public void delUserToken(String pLoginName) {
		SQLiteDatabase db = getSQLiteDatabase();
		ContentValues values = new ContentValues();
		// Only the encrypted user token is blanked; the row, its sessiontoken and its uid stay.
		values.put(USERTOKEN, "");
		if (db != null) {
			db.update(TABLE_NAME_LIST, values, NAME + "=?",
					new String[] { getEncryptStr(pLoginName) });
			// When the user table is missing, db is null and the method does nothing.
			closeDB(db, null);
		}
		return;
	}

	/**
	 * 将给定用户设置为当前用户,需要两个操作 1、状态置为1 2、同时将其他状态置为0
	 * 
	 * @param pLoginName 用户登录名
	 */
	public void setCurrentUser(String pLoginName) {
		SQLiteDatabase db = getSQLiteDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(STATE, "1");
			// Matches the exact ciphertext, not case-insensitively. If the name is not stored,
			// this update changes nothing while the next sets every row to "0", leaving no current
			// user.
			db.update(TABLE_NAME_LIST, values, NAME + "=?",
					new String[] { getEncryptStr(pLoginName) });

			values = new ContentValues();
			values.put(STATE, "0");
			db.update(TABLE_NAME_LIST, values, NAME + "<>?",
					new String[] { getEncryptStr(pLoginName) });

			return;
		} catch (SQLException e) {
			Logger.logError("", e);
			return;
		} finally {
			closeDB(db, null);
		}

	}

	/**
	 * 获取当前用户
	 * 
	 * @return 当前用户，不存在时为null
	 */
	public UserInfo getCurrentUser() {
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = null;
		try {
			// Only the first row with state "1" is used, and only its name and user token are
			// filled in.
			cursor = db.query(TABLE_NAME_LIST, null, STATE + "=?",
					new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				int NameColumnIndex = 0;
				int SIDColumnIndex = 0;
				String name = "";
				String sid = "";
				cursor.moveToFirst();
				UserInfo user = new UserInfo();
				NameColumnIndex = cursor.getColumnIndex(NAME);
				name = getOriginalStr(cursor.getString(NameColumnIndex));
				user.setLoginName(name);
				SIDColumnIndex = cursor.getColumnIndex(USERTOKEN);
				sid = getOriginalStr(cursor.getString(SIDColumnIndex));
				user.setUserToken(sid);
				// Returning inside try still runs finally; both values were read before the cursor
				// closes.
				return user;
			}
		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			closeDB(db, cursor);
		}

		return null;
	}

	/**
	 * 设置serverId
	 * 
	 * @param serverId
	 */
	public void setServerId(String serverId) {
		SQLiteDatabase db = getSQLiteDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("server_id", serverId);
			// With no where clause every device row is changed; the insert runs only when the
			// table is empty, so the table is kept to a single row.
			int count = db.update("device", values, null, null);
			if (count == 0) {
				// The second argument lets SQLite insert a row even if values were empty.
				db.insert("device", "device_id", values);
			}
			return;
		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * 将sessionToken存入数据库device
	 * 
	 * @param sessionToken
	 */
	public void setSesseionToken(String sessionToken) {
		SQLiteDatabase db = getSQLiteDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(SESSIONTOKEN, sessionToken);
			int count = db.update("device", values, null, null);
			if (count == 0) {
				db.insert("device", null, values);
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
			return;
		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * 获取sessionToken从数据库device
	 * 
	 */
	public String getSessionToken() {
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = null;
		String tokenString = null;
		try {
			cursor = db.query("device", new String[] { SESSIONTOKEN }, null,
					null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				tokenString = cursor.getString(cursor
						.getColumnIndex(SESSIONTOKEN));
				return tokenString;
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
		} finally {
			closeDB(db, cursor);
		}
		return null;
	}

	/**
	 * according to the UID to get the SessionToken
	 * 
	 * @param uid
	 * @return
	 */
	public String getSessionTokenById(String uid) {
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = null;
		String tokenString = null;
		try {
			// Because setUid overwrites every row's uid, this matches only when the stored uid
			// equals the argument.
			cursor = db.query("device", null, UID + "=?",
					new String[] { uid }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				tokenString = cursor.getString(cursor
						.getColumnIndex(SESSIONTOKEN));
				return tokenString;
			}
		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			closeDB(db, cursor);
		}
		return null;
	}

	/**
	 * get session token from the user table
	 * 
	 * @param userName
	 *            ,the value matched against the name column
	 */
	public String getSessionToken(String userName) {
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = null;
		String tokenString = null;
		try {
			// userName must already be encrypted, as getCurrentSid(uid, userName) supplies it.
			cursor = db.query(TABLE_NAME_LIST, null, NAME + "=?",
					new String[] { userName }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				tokenString = cursor.getString(cursor
						.getColumnIndex(SESSIONTOKEN));
				return tokenString;
			}
		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			closeDB(db, cursor);
		}
		return null;
	}

	/**
	 * 将Uid存入数据库device
	 * 
	 * @param uid
	 */
	public void setUid(String uid) {
		SQLiteDatabase db = getSQLiteDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(UID, uid);
			int count = db.update("device", values, null, null);
			if (count == 0) {
				db.insert("device", null, values);
			}
		} catch (Exception e) {
			Logger.logError("", e);
			return;
		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * 获取Uid
	 * 
	 * @return
	 */
	public String getUid() {
		// 从数据库device获取uid

		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = null;
		String uidString = null;
		try {
			// Reads the first row, which is the only row when the device table is kept to one row
			// by setUid.
			cursor = db.query("device", new String[] { UID }, null, null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				uidString = cursor.getString(cursor.getColumnIndex(UID));
				return uidString;
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
		} finally {
			closeDB(db, cursor);
		}
		return null;
	}

	/**
	 * 删除某个用户信息，包括该用户的设备信息：sessionToken、uid等
	 * 
	 * @param pLoginName
	 *            ,uid 需要删除的用户名，对应的uid
	 */
	public void removeUser(String pLoginName, String uid) {
		SQLiteDatabase db = getSQLiteDatabase();
		try {
			// 从数据库device删除该uid的记录
			db.delete("device", UID + "=?", new String[] { uid });
			db.delete(TABLE_NAME_LIST, NAME + "=?",
					new String[] { getEncryptStr(pLoginName) });
			return;
		} catch (Exception e) {
			Logger.logError("", e);
		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * 打开数据库，若user表不存在则返回null，并补齐user表缺失的列
	 */
	private SQLiteDatabase getSQLiteDatabase() {
		// The file is "ucenter" inside the directory given by DataControl.getOldUserDBPath().
		String dbPath = DataControl.getInstance(mContext).getOldUserDBPath()
				+ "/" + DB_NAME;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		Logger.error(TAG, dbPath);
		try {
			// Opening creates an empty file if it is absent; this class never creates the user
			// table, so a new file makes the method return null.
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			// 通过统计user表是否存在辨别是否已存在表
			cursor = db.query("sqlite_master", null, "type=? and name=?",
					new String[] { "table", TABLE_NAME_LIST }, null, null, null);
			// Callers get null and either test for it or fail inside their own try blocks.
			if (cursor.getCount() < 1) {// 不存在表
				db.close();
				return null;
			}
			// 检查user表是否还存在缺失的列
			if (!checkColumnExist(db, TABLE_NAME_LIST, UID)) {
				db.execSQL("ALTER TABLE " + TABLE_NAME_LIST + " ADD " + UID
						+ " VARCHAR NULL ");
			}
			if (!checkColumnExist(db, TABLE_NAME_LIST, SESSIONTOKEN)) {
				db.execSQL("ALTER TABLE " + TABLE_NAME_LIST + " ADD "
						+ SESSIONTOKEN + " VARCHAR NULL ");
			}
		} catch (Exception e) {
			Logger.logError(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return db;
	}

	/**
	 * 检查某个列是否存在
	 * 
	 * @param pDB
	 * @param table
	 * @param pColumnName
	 * @return
	 */
	private boolean checkColumnExist(SQLiteDatabase pDB, String table,
			String pColumnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 fetches no rows but still exposes the column names, so getColumnIndex
			// returns -1 when the column is absent.
			cursor = pDB.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
			result = (cursor != null && cursor.getColumnIndex(pColumnName) != -1);
		} catch (Exception e) {
			Log.e(TAG,
					"checkColumnExists1..." + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return result;
	}

	/*
	 * 字符串转换成有特殊含义的密文(基于3DES加密)
	 * 
	 * @param originalStr 字符串
	 * 
	 * @return 密文
	 */
	private String getEncryptStr(String originalStr) {
		// Name-based where clauses compare against this output, so they only match when encrypting
		// the same input again gives the same ciphertext.
		return DesCipher.encrypt(originalStr, SECRET_KEY);
	}

	/**
	 * 把根据加密算法生成的密文，使用相同共有密钥解成原文 说明：匹配需要用到原文
	 * 
	 * @param encryptStr
	 * @return
	 */
	private String getOriginalStr(String encryptStr) {
		// Applied before case-insensitive name comparisons and when filling UserInfo objects.
		return DesCipher.decrypt(encryptStr, SECRET_KEY);
	}

	/**
	 * 关闭游标和数据库
	 * 
	 * @param db
	 * @param cursor
	 */
	private synchronized void closeDB(SQLiteDatabase db, Cursor cursor) {
		// Setting the parameters to null only clears the local copies; the caller's references are
		// not touched.
		if (db != null) {
			db.close();
			db = null;
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

}
