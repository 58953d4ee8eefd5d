/*
 * Reads a three-level area list from a SQLite file in the app's data directory: provinces, then
 * the cities of one province, then the zones of one city, with each lower level chosen by a
 * numeric id from the caller. Each query method opens its own connection through openDatabase,
 * copies the cursor rows into plain string arrays, closes the cursor and then the connection, and
 * returns null when no rows match. No connection or cursor is kept between calls, so the methods
 * can be called in any order.
 */
package com.priravan.usercenter.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.priravan.usercenter.sdk.util.Logger;

/**
 * 地址数据库访问类
 * 
 */
public class AreaDatabase {

	/**
	 * Used only by openDatabase, to get the package name for the database path.
	 */
	private Context context;

	public AreaDatabase(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 查询省份列表
	 * 
	 * @return
	 */
	public final String[][] getProvinces() {
		// Stays null when no rows match; otherwise row i becomes {ProName, ProSort} as strings,
		// e.g. 34 rows give a String[34][2]. If a column read throws partway, the array is still
		// returned with the later rows left as {null, null}.
		String[][] result = null;
		SQLiteDatabase db = this.openDatabase();
		String sql = "select * from T_Province";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			try {
				int rows = cursor.getCount();
				cursor.moveToFirst();
				result = new String[rows][2];
				for (int i = 0; i < rows; i++) {
					String str = cursor.getString(cursor.getColumnIndex("ProName"));
					String number = cursor.getString(cursor.getColumnIndex("ProSort"));
					result[i][0] = str;
					result[i][1] = number;
					cursor.moveToNext();
				}
			} catch (Exception e) {
				Logger.logError("AreaDatabase", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if (cursor != null) {
			cursor.close();
		}
		// Closed only after the cursor, on both the empty path and the filled path.
		db.close();
		return result;
	}

	/**
	 * 查询指定省份的所有城市
	 * 
	 * @param proid
	 * @return
	 */
	public final String[][] getCities(int proid) {
		String[][] result = null;
		SQLiteDatabase db = this.openDatabase();
		// proid is an int, so the clause holds only a number, e.g. proid 5 gives "where ProID =
		// 5".
		String sql = "select * from T_City where ProID = " + proid;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			try {
				int rows = cursor.getCount();
				cursor.moveToFirst();
				result = new String[rows][2];
				for (int i = 0; i < rows; i++) {
					String str = cursor.getString(cursor.getColumnIndex("CityName"));
					String number = cursor.getString(cursor.getColumnIndex("CitySort"));
					result[i][0] = str;
					result[i][1] = number;
					cursor.moveToNext();
				}
			} catch (Exception e) {
				Logger.logError("AreaDatabase", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if (cursor != null) {
			cursor.close();
		}
		db.close();
		return result;
	}

	/**
	 * 查找指定城市的所有地区
	 * 
	 * @param cityid
	 * @return
	 */
	public final String[] getZones(int cityid) {
		// One-dimensional, unlike the other two queries, because only ZoneName is copied.
		String[] result = null;
		SQLiteDatabase db = this.openDatabase();
		String sql = "select * from T_Zone where CityID = " + cityid;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			try {
				int rows = cursor.getCount();
				cursor.moveToFirst();
				result = new String[rows];
				for (int i = 0; i < rows; i++) {
					String str = cursor.getString(cursor.getColumnIndex("ZoneName"));
					result[i] = str;
					cursor.moveToNext();
				}
			} catch (Exception e) {
				Logger.logError("AreaDatabase", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if (cursor != null) {
			cursor.close();
		}
		db.close();
		return result;
	}

	/**
	 * 打开数据库
	 * 
	 * @return
	 */
	private SQLiteDatabase openDatabase() {
		StringBuffer sb = new StringBuffer();
		// On a device whose data directory is /data, this builds
		// /data/data/<package>/anChina_Province_city_zone.
		sb.append("/data");
		sb.append(Environment.getDataDirectory().getAbsolutePath()).append("/");
		sb.append(context.getPackageName()).append("/");
		sb.append("anChina_Province_city_zone");
		try {
			Logger.error("AreaDatabase", "Environment.getDataDirectory().getAbsolutePath() " +  Environment.getDataDirectory().getAbsolutePath());
			// Creates an empty file if none exists at the path; the method returns null only when
			// opening throws.
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(sb.toString(), null);
			return database;
		} catch (Exception e) {
			Logger.logError("AreaDatabase", e);
		}
		return null;
	}
}
