/*
 * Reads province, city and zone rows from a prebuilt SQLite file under the app's data directory
 * and returns them as plain string arrays. Each query opens its own connection through
 * getSQLiteDatabase, copies the rows out of the cursor, and then closes both cursor and database,
 * so no connection outlives a call. Provinces and cities come back as name/sort pairs and zones as
 * names only. A city lookup takes a province id and a zone lookup takes a city id.
 */
package com.priravan.usercenter.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.priravan.usercenter.sdk.util.Logger;

public class CityTable {

	private static final String TAG = "CityTable";
	public static final String DB_NAME = "anChina_Province_city_zone";

	private Context mContext;

	public CityTable(Context context) {
		mContext = context;
	}

	/**
	 * 获取所有的省份
	 */
	public final String[][] getAllProvince() {
		SQLiteDatabase db = getSQLiteDatabase();
		String[][] result = null;

		String sql = "select * from T_Province";
		Cursor cur = db.rawQuery(sql, null);
		// A null or empty cursor skips the array entirely, so the caller gets null rather than a
		// zero-length array.
		if (cur != null && cur.getCount() > 0) {

			try {
				int size = cur.getCount();
				cur.moveToFirst();
				// Each row becomes {ProName, ProSort}. If a read fails partway, the array already
				// allocated is returned with its later rows left null.
				result = new String[size][2];
				for (int i = 0; i < size; i++) {
					result[i][0] = cur.getString(cur.getColumnIndex("ProName"));
					result[i][1] = cur.getString(cur.getColumnIndex("ProSort"));
					cur.moveToNext();
				}
				// The finally block still runs after this return, closing the cursor and the
				// connection.
				return result;
			} catch (Exception e) {
				Logger.logError("", e);
			} finally {
				cur.close();
				db.close();
			}
		} else {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return result;
	}

	/**
	 * 获取地市
	 */
	public final String[][] getCity(int ProId) {
		SQLiteDatabase db = getSQLiteDatabase();
		String[][] result = null;

		String sql = "select * from T_City where ProID = " + ProId;
		Cursor cur = db.rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {

			try {
				int size = cur.getCount();
				cur.moveToFirst();
				// Same layout as provinces, {CityName, CitySort}, limited to the given province
				// id.
				result = new String[size][2];
				for (int i = 0; i < size; i++) {
					result[i][0] = cur.getString(cur.getColumnIndex("CityName"));
					result[i][1] = cur.getString(cur.getColumnIndex("CitySort"));
					cur.moveToNext();
				}
				return result;
			} catch (Exception e) {
				Logger.logError("", e);
			} finally {
				cur.close();
				db.close();
			}
		} else {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return result;
	}

	/**
	 * 获取区县
	 */
	public final String[] getZone(int CityId) {
		SQLiteDatabase db = getSQLiteDatabase();
		String[] result = null;

		String sql = "select * from T_Zone where CityID = " + CityId;
		Cursor cur = db.rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {

			try {
				int size = cur.getCount();
				cur.moveToFirst();
				result = new String[size];
				for (int i = 0; i < size; i++) {
					result[i] = cur.getString(cur.getColumnIndex("ZoneName"));
					cur.moveToNext();
				}
				return result;
			} catch (Exception e) {
				Logger.logError("", e);
			} finally {
				cur.close();
				db.close();
			}
		} else {
			if (cur != null) {
				cur.close();
			}
			db.close();
		}
		return result;
	}

	/**
	 * Builds the path from the data directory and package name; with a data directory of /data and
	 * package p, the path is /data/data/p/anChina_Province_city_zone. The open-or-create call
	 * makes an empty file if none exists and is closed at once, and then the file is reopened
	 * read-write. Failures are only logged.
	 */
	private SQLiteDatabase getSQLiteDatabase() {
		SQLiteDatabase db = null;

		String dbPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + mContext.getPackageName() + "/" + DB_NAME;
		Cursor cur = null;
		try {
			Logger.error(TAG, "Environment.getDataDirectory().getAbsolutePath() " + Environment.getDataDirectory().getAbsolutePath());
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			db.close();
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

		} catch (Exception e) {
			Logger.logError("", e);
		}
		return db;
	}

}
