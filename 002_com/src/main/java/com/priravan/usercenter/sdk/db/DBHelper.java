/*
 * Owns the schema of the ucenter_notice database through Android's SQLiteOpenHelper. A fresh
 * install runs onCreate and gets both tables, while an older install is migrated by onUpgrade.
 * Each table class in this package builds its own instance of this helper.
 */
package com.priravan.usercenter.sdk.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priravan.usercenter.sdk.util.Logger;

class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = "DBHelper";
	public static final String DB_NAME = "ucenter_notice";

	/**
	 * sqlite 版本
	 */
	public static final int VERSION = 6;
	/**
	 * Raising this number makes the helper run onUpgrade on existing databases, so each bump needs
	 * a matching branch there.
	 */
	public static final String TABLE_NOTICE_NAME = "user_notice";
	public static final String NOTICE_ID = "notice_id";
	public static final String NOTICE_VERSION = "notice_version";


	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.error(TAG, "---oncreate---");
		// notice_version is already part of this create statement, so a new database needs no
		// upgrade step.
		db.execSQL("create table "+TABLE_NOTICE_NAME+"(_id integer PRIMARY KEY AUTOINCREMENT, appkey TEXT NOT　NULL,notice_id  TEXT NOT NULL,notice_version  TEXT NOT NULL default 0)");
		//礼包表
		db.execSQL("create table  user_gift_bag(_id integer PRIMARY KEY AUTOINCREMENT, uid TEXT NOT　NULL,gift_id  TEXT NOT NULL,gift_name text not null,gift_desc text not null," +
				"gift_key text not null,obtain_time text not null)");

	}

	/**
	 * 数据库版本升级时,执行此法
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.error(TAG, "---onUpgrade---");
		try {
			// Databases created before version 6 lack notice_version, so the column is added with
			// a default of 0. Any error from the alter is ignored, so opening the database
			// continues.
			if (oldVersion < 6) {
				db.execSQL("alter table user_notice add notice_version TEXT NOT NULL default 0");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 数据库被打开时调用
	 * 
	 * @param db
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		Logger.error(TAG, "---onOpen---" + db.getVersion());
		db.getVersion();
	}

	/**
	 * 降级时触发
	 */
	@Override
	@SuppressLint("NewApi")
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.error(TAG, "---onDowngrade---");
		// The base SQLiteOpenHelper implementation throws on a downgrade, so opening a database
		// stored with a higher version than VERSION fails.
		super.onDowngrade(db, oldVersion, newVersion);
	}

}
