/*
 * Stores gift bags per uid in the user_gift_bag table opened through NoticeGiftDbHelper and tells
 * registered listeners when one is added. One instance is made on the first getInstance call, with
 * that call's Context. The data methods synchronize on it and each closes the helper when done, so
 * every call reopens the database. Listeners sit in their own list under a separate lock. Deleting
 * does not notify them.
 */
package com.priravan.usercenter.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GiftBagDao
{

  private NoticeGiftDbHelper dbHelper;
  private static GiftBagDao instance;

  private GiftBagDao(Context ctx)
  {
    dbHelper = new NoticeGiftDbHelper(ctx);
  }

  public static synchronized GiftBagDao getInstance(Context context)
  {
    if (instance == null)
    {
      // Only the first caller's Context is kept; the contexts of later calls are ignored.
      instance = new GiftBagDao(context);
    }
    return instance;
  }

  public synchronized void addGiftBag(String uid, GameGiftBag giftInfo)
  {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Values bind in column order, with the activity name stored as gift_name. gift_id and the
    // columns after it are declared NOT NULL, so a null field makes execSQL throw before listeners
    // are told.
    db.execSQL("insert into user_gift_bag(uid,gift_id,gift_name,gift_desc,gift_key,obtain_time) values (?,?,?,?,?,?)",
               new Object[]
               { uid, giftInfo.getGiftId(), giftInfo.getActivityName(), giftInfo.getDesc(), giftInfo.getGiftKey(),
                   giftInfo.getObtainTime() });
    // Listeners run on the calling thread while this object's lock is still held, and before the
    // helper is closed.
    notifyListeners();
    closeDatabase();
  }

  public synchronized List queryGiftBags(String uid)
  {
    Logger.error("GIftBagTable", "uid" + uid);
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    List giftInfos =  new ArrayList();
    // Newest first by descending autoincrement _id; obtain_time is stored but not read back into
    // the result.
    Cursor cursor = db.rawQuery("select * from user_gift_bag where uid=? order by  _id desc", new String[]
    { uid });

    if(cursor != null){
      while(cursor.moveToNext()){
        String gid = cursor.getString(cursor.getColumnIndex("gift_id"));
        String gift_name = cursor.getString(cursor.getColumnIndex("gift_name"));
        String gift_key = cursor.getString(cursor.getColumnIndex("gift_key"));
        String gift_desc = cursor.getString(cursor.getColumnIndex("gift_desc"));
        ObtainGiftbagInfo obtainGiftbagInfo = new ObtainGiftbagInfo();
        obtainGiftbagInfo.setGid(gid);
        obtainGiftbagInfo.setGiftName(gift_name);
        obtainGiftbagInfo.setGiftKey(gift_key);
        obtainGiftbagInfo.setGiftDesc(gift_desc);
        giftInfos.add(obtainGiftbagInfo);
      }
    }
    if(cursor != null){
      cursor.close();
    }
    closeDatabase();
    return giftInfos;
  }

  public synchronized void closeDatabase()
  {
    dbHelper.close();
  }

  public synchronized void deleteGiftBag(String giftId)
  {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Removes every row with this gift id, whatever its uid, and listeners are not notified.
    db.delete("user_gift_bag", "gift_id=?", new String[]
        { giftId });
    closeDatabase();
  }

  /**
   * Guarded by its own monitor rather than the DAO's, so registering a listener does not wait on
   * database work.
   */
  private List listeners = new ArrayList();

  public void addListener(OnGiftBagChangedListener listener)
  {
    synchronized (listeners)
    {
      // The contains check keeps a listener from being added more than once.
      if (!listeners.contains(listener))
      {
        listeners.add(listener);
      }
    }
  }

  public void removeListener(OnGiftBagChangedListener listener)
  {
    synchronized (listeners)
    {
      if (listeners.contains(listener))
      {
        listeners.remove(listener);
      }
    }
  }

  private void notifyListeners()
  {
    List snapshot;
    synchronized (listeners)
    {
      // Callbacks run over a copy taken under the lock, so a listener can add or remove listeners
      // during notification without disturbing the loop.
      snapshot = new ArrayList(listeners);
    }
    for (Iterator it = snapshot.iterator(); it.hasNext();)
    {
      OnGiftBagChangedListener listener = (OnGiftBagChangedListener) it.next();
      listener.onDataChanged();
    }
  }

}
