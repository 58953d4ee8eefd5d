/*
 * Creates the anzhi_masdb table for MsgDao the first time its database is opened. At version 1,
 * and with an empty onUpgrade, the table keeps its first schema.
 */
package com.priravan.usercenter.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MsgDbHelper extends SQLiteOpenHelper {

	final MsgDao owner;

	public MsgDbHelper(MsgDao dao, Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is not used: null is passed, so the default cursor factory applies.
		super(context, name, null, version);
		owner = dao;
	}

	final String createTableSql = "create table anzhi_masdb(_id integer primary key autoincrement,content VARCHAR,  msgId INTEGER, appId CHAR,Msgtime CHAR,UID CHAR, begintime DATA,endtime DATA ,"
			+ "repleaseId CHAR,MsgFlag CHAR)";

	public void onCreate(SQLiteDatabase db) {

		db.execSQL(createTableSql);

	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
