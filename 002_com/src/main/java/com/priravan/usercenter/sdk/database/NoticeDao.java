/*
 * Records the notice ids saved for each appkey in the user_notice table, in the same database file
 * GiftBagDao uses. One instance comes from getInstance. Both methods synchronize on it and close
 * the helper at the end, so every call reopens the database. Locks and helpers are separate from
 * GiftBagDao's.
 */
package com.priravan.usercenter.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao
{

  private NoticeGiftDbHelper dbHelper;
  private static NoticeDao instance;

  private NoticeDao(Context context)
  {
    dbHelper = new NoticeGiftDbHelper(context);
  }

  public static synchronized NoticeDao getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new NoticeDao(context);
    }
    return instance;
  }
  
  public synchronized void saveNotice(String appkey,String noticeId){
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Nothing stops the same pair from being inserted twice, and queryNotices then lists that id
    // twice; notice_version takes its default 0.
    db.execSQL("insert into user_notice(appkey,notice_id) values (?,?)",new Object[]{appkey,noticeId});
    dbHelper.close();
  }
  
  public synchronized List queryNotices(String appkey){
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    List noticeIds =  new ArrayList();
    // Ids come back in no set order, since the query has no ORDER BY.
    Cursor cursor = db.rawQuery("select notice_id from user_notice where appkey=?", new String[]{appkey});
    if(cursor != null){
      while(cursor.moveToNext()){
        String notice_id = cursor.getString(cursor.getColumnIndex("notice_id"));
        noticeIds.add(notice_id);
      }
    }
    if(cursor != null){
      cursor.close();
    }
    dbHelper.close();
    return noticeIds;
  }
}
