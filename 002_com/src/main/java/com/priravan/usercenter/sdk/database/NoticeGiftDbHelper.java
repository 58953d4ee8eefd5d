/*
 * Creates the user_notice and user_gift_bag tables when the ucenter_notice file is first made.
 * onUpgrade only logs, so a file first made under an earlier version keeps whatever tables it had.
 */
package com.priravan.usercenter.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priravan.usercenter.sdk.util.Logger;

/**
 * Schema for database "ucenter_notice", at version 6 like DBHelper. NoticeDao and GiftBagDao each open it
 * through their own helper.
 */
class NoticeGiftDbHelper extends SQLiteOpenHelper {

	public NoticeGiftDbHelper(Context context) {
		super(context, "ucenter_notice", null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		Logger.error("DBHelper","---oncreate---");
		// notice_version defaults to 0, so inserts that supply only appkey and notice_id still
		// meet its NOT NULL.
		db.execSQL("create table   user_notice(_id integer PRIMARY KEY AUTOINCREMENT, appkey TEXT NOT\u3000NULL,notice_id  TEXT NOT NULL,notice_version  TEXT NOT NULL default 0)");
		// gift_id and each column after it are NOT NULL, so a gift insert needs all of those
		// fields.
		db.execSQL("create table  user_gift_bag(_id integer PRIMARY KEY AUTOINCREMENT, uid TEXT NOT\u3000NULL,gift_id  TEXT NOT NULL,gift_name text not null,gift_desc text not null,gift_key text not null,obtain_time text not null)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.error("DBHelper","---onUpgrade---");
	}
}
