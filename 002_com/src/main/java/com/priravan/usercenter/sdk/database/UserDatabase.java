/*
 * Keeps the signed-in accounts and a few device-wide values in a SQLite file named ucenter under
 * the app's files directory. The user table holds one row per login name. The name and session
 * token are stored DES-encrypted under a fixed key, along with the login time in milliseconds and
 * a state flag where "1" marks the current account and "0" the others. The device table is used as
 * a single settings row for server id, session token and uid; it is written with an
 * update-then-insert pattern and read from its first row. Each public method opens its own
 * connection through openDatabase, and no handle is kept in a field between calls.
 */
package com.priravan.usercenter.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户本地数据库操作类
 * 
 * 
 */
public class UserDatabase {

	/**
	 * Created once and shared; getInstance may be called with any context.
	 */
	private static UserDatabase instance = null;
	private Context context;

	private UserDatabase() {
	}

	public static synchronized UserDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new UserDatabase();
		}
		// Reassigned on every lookup to the application context, from which openDatabase derives
		// the file path.
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void saveUser(UserInfo userInfo) {
		SQLiteDatabase database = openDatabase();
		try {
			ContentValues values = new ContentValues();

			String userName = userInfo.getLoginName();
			// Lookups match on ciphertext. For update, hasUser and deleteUser to find this row,
			// encrypting the same name must give the same text each time.
			userName = DesCipher.encrypt(userName, "DES3_SECRET_KEY_PLACEHOL");
			String sessionToken = userInfo.getUserToken();
			sessionToken = DesCipher.encrypt(sessionToken, "DES3_SECRET_KEY_PLACEHOL");

			values.put("name", userName);
			values.put("sid", sessionToken);
			values.put("logintime", System.currentTimeMillis());
			values.put("state", "1");
			// Upsert: the row with this encrypted name is updated, and a new row is inserted only
			// when none matched. Saving the same name twice therefore keeps one row with the newer
			// token and time.
			int updateCount = database.update("user", values, "name=?", new String[] { userName });
			if (updateCount == 0) {
				database.insert("user", null, values);
			}

			// Passes the plain name, since setCurrentUser encrypts it itself. It runs while this
			// method's own connection is still open and sets every other row's state to "0".
			this.setCurrentUser(userInfo.getLoginName());
		} catch (SQLException e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * Never returns null: the list is empty when there are no rows, and holds the rows read so far
	 * when a row fails to decrypt or read.
	 */
	public List getUsers() {
		List<UserInfo> userList = new ArrayList<UserInfo>();
		Cursor cursor = null;
		SQLiteDatabase database = this.openDatabase();
		try {
			if (database != null) {
				cursor = database.query("user", null, null, null, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < cursor.getCount(); i++) {
						UserInfo info = new UserInfo();

						String userName = cursor.getString(cursor.getColumnIndex("name"));
						userName = DesCipher.decrypt(userName, "DES3_SECRET_KEY_PLACEHOL");
						// qq和微博用户不显示
						if (userName.endsWith("@qq") || userName.endsWith("@weibo")) {
							cursor.moveToNext();
							continue;
						}
						info.setLoginName(userName);
						String sessionToken = cursor.getString(cursor.getColumnIndex("sid"));
						sessionToken = DesCipher.decrypt(sessionToken, "DES3_SECRET_KEY_PLACEHOL");
						info.setUserToken(sessionToken);
						long loginTime = cursor.getLong(cursor.getColumnIndex("logintime"));
						// Only this method fills in the login time; getCurrentUser leaves it
						// unset.
						info.setLoginTime(loginTime);

						userList.add(info);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return userList;
	}

	public boolean hasUser(String userName) {
		// Despite its name, true means that a row with this exact name exists.
		boolean isGuest = false;
		SQLiteDatabase database = this.openDatabase();

		String encrypt = null;
		encrypt = DesCipher.encrypt(userName, "DES3_SECRET_KEY_PLACEHOL");

		Cursor cursor = database.query("user", null, "name=?", new String[] { encrypt }, null, null, null);
		try {
			if (cursor != null && cursor.getCount() > 0) {
				isGuest = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			database.close();
		}
		return isGuest;
	}

	public void clearSessionToken(String username) {
		SQLiteDatabase database = this.openDatabase();
		ContentValues values = new ContentValues();
		String encrypt = DesCipher.encrypt(username, "DES3_SECRET_KEY_PLACEHOL");
		// Stored as a plain empty string, not as encrypted text; only the sid column changes, and
		// the row and its state remain.
		values.put("sid", "");
		database.update("user", values, "name=?", new String[] { encrypt });
		database.close();
	}

	public void updateUserToken(String username, String userToken) {
		SQLiteDatabase database = this.openDatabase();
		ContentValues values = new ContentValues();
		String encrypt = DesCipher.encrypt(username, "DES3_SECRET_KEY_PLACEHOL");
		values.put("sid", DesCipher.encrypt(userToken, "DES3_SECRET_KEY_PLACEHOL"));
		// Changes nothing when no row has this name; this method never inserts.
		database.update("user", values, "name=?", new String[] { encrypt });
		database.close();
	}

	public void setCurrentUser(String username) {
		SQLiteDatabase database = this.openDatabase();
		try {
			// 当前用户设置成登录1
			ContentValues currentValues = new ContentValues();
			String currentEncrypt = DesCipher.encrypt(username, "DES3_SECRET_KEY_PLACEHOL");
			currentValues.put("state", "1");
			// The target is marked first and all other names second. When the name exists and
			// names are unique, exactly that row ends with state "1".
			database.update("user", currentValues, "name=?", new String[] { currentEncrypt });
			// 其他用户设置成未登录0
			ContentValues otherValues = new ContentValues();
			otherValues.put("state", "0");
			database.update("user", otherValues, "name<>?", new String[] { currentEncrypt });
		} catch (SQLException e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	public UserInfo getCurrentUser() {
		UserInfo currentUserInfo = null;
		SQLiteDatabase database = this.openDatabase();
		Cursor cursor = null;
		try {
			// Takes the first row with state "1"; the result is null when there is none or reading
			// fails.
			cursor = database.query("user", null, "state=?", new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String username = cursor.getString(cursor.getColumnIndex("name"));
				username = DesCipher.decrypt(username, "DES3_SECRET_KEY_PLACEHOL");
				String sessionToken = cursor.getString(cursor.getColumnIndex("sid"));
				sessionToken = DesCipher.decrypt(sessionToken, "DES3_SECRET_KEY_PLACEHOL");
				currentUserInfo = new UserInfo();
				currentUserInfo.setLoginName(username);
				currentUserInfo.setUserToken(sessionToken);
			}
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return currentUserInfo;
	}

	public void saveServerId(String serviceId) {
		SQLiteDatabase database = this.openDatabase();
		try {
			ContentValues serviceValues = new ContentValues();
			serviceValues.put("server_id", serviceId);
			// There is no where clause, so every device row is updated. A row is inserted only
			// when the table is empty, which keeps it to one row in normal use.
			int updateCount = database.update("device", serviceValues, null, null);
			if (updateCount == 0) {
				// "device_id" is only the null-column hack, used when the values are empty.
				database.insert("device", "device_id", serviceValues);
			}
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	public String getServerId() {
		String serverId = null;
		SQLiteDatabase database = this.openDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query("device", new String[] { "server_id" }, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				serverId = cursor.getString(cursor.getColumnIndex("server_id"));
			}
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return serverId;
	}

	public String getTel() {
		String tel = null;
		SQLiteDatabase database = this.openDatabase();
		Cursor cursor = null;
		try {
			// Reads the tel column of the first device row; null when the table is empty or the
			// query fails.
			cursor = database.query("device", new String[] { "tel" }, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				tel = cursor.getString(cursor.getColumnIndex("tel"));
			}
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return tel;
	}

	public void saveSessionToken(String sessionToken) {
		SQLiteDatabase database = this.openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("sessiontoken", sessionToken);
			int updateCount = database.update("device", values, null, null);
			if (updateCount == 0) {
				database.insert("device", null, values);
			}
			// Closed and set to null inside the try, so the finally closes it only after an
			// exception.
			database.close();
			database = null;
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	public String getSessionToken() {
		String sessionToken = null;
		SQLiteDatabase database = this.openDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query("device", new String[] { "sessiontoken" }, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				sessionToken = cursor.getString(cursor.getColumnIndex("sessiontoken"));
			}
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return sessionToken;
	}

	public void saveUid(String uid) {
		SQLiteDatabase database = this.openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			int updateCount = database.update("device", values, null, null);
			if (updateCount == 0) {
				database.insert("device", null, values);
			}

			database.close();
			database = null;
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	public String getUid() {
		String uid = null;
		SQLiteDatabase database = this.openDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query("device", new String[] { "uid" }, null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				uid = cursor.getString(cursor.getColumnIndex("uid"));
			}
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}
		}
		return uid;
	}

	/**
	 * 删除用户信息
	 * 
	 * @param username
	 */
	public void deleteUser(String username) {
		SQLiteDatabase database = this.openDatabase();
		try {
			String encrypt = null;
			encrypt = DesCipher.encrypt(username, "DES3_SECRET_KEY_PLACEHOL");

			// Removes every row whose stored ciphertext equals this name's; has no effect when
			// none matches.
			database.delete("user", "name=?", new String[] { encrypt });
		} catch (Exception e) {
			Logger.logError("UserDatabase", e);
		} finally {
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * 打开数据库
	 * 
	 * @return
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		// Despite the variable name, this is the app's internal files directory.
		String packageName = context.getFilesDir().getAbsolutePath() + "/";

		String databasePath = packageName + "ucenter";

		try {
			// Creates the file if it is absent. null is returned only when opening throws, because
			// the catch below keeps that error from reaching callers.
			database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
		} catch (Exception e) {
			System.out.println("^^^^^^^^^^^^^^^^^^^^^^");
			Logger.logError("UserDatabase", e);
		}

		return database;
	}
}
