/*
 * Reads province, city and zone lists from a SQLite file named anChina_Province_city_zone in the
 * app's data folder. Each query opens the database, runs one select, copies the rows into arrays,
 * and closes the cursor and database before returning, so no connection outlives a call. getCities
 * matches its int against ProID and getZones against CityID. Provinces and cities come back as
 * [name, sort] pairs, and zones as names only.
 */
package com.priravan.usercenter.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.priravan.usercenter.sdk.util.Logger;

public class AreaDatabase
{
  private Context context;

  public AreaDatabase(Context ctx)
  {
    context = ctx;
  }

  public final String[][] getProvinces()
  {
    SQLiteDatabase database = openDatabase();

    String sql = "select * from T_Province";
    
    Cursor cursor = database.rawQuery(sql, null);
    // A missing cursor or zero rows returns null rather than an empty array, so callers must test
    // for null.
    if (cursor == null || cursor.getCount() <= 0)
    {
      if (cursor != null)
        cursor.close();
      database.close();
      return null;
    }

    String[][] ret = null;
    try
    {
      int count = cursor.getCount();
      cursor.moveToFirst();
      
      // Each row becomes a [name, sort] pair; for example, three province rows give a 3x2 array
      // with the rows in cursor order.
      ret = new String[count][2];
      for (int i = 0; i < count; i++)
      {
        ret[i][0] = cursor.getString(cursor.getColumnIndex("ProName"));
        ret[i][1] = cursor.getString(cursor.getColumnIndex("ProSort"));
        cursor.moveToNext();
      }
      return ret;
    }
    catch (Exception e)
    {
      Logger.logError("", e);
    }
    finally
    {
      cursor.close();
      database.close();
    }
    // Reached only after an exception was logged; ret is then null if allocation never happened,
    // or partly filled with later entries left null.
    return ret;
  }

  public final String[][] getCities(int nProSort)
  {
    SQLiteDatabase database = openDatabase();

    // The id is appended to the SQL text, e.g. 5 gives "select * from T_City where ProID = 5".
    String sql = "select * from T_City where ProID = " + nProSort;

    Cursor cursor = database.rawQuery(sql, null);
    if (cursor == null || cursor.getCount() <= 0)
    {
      if (cursor != null)
        cursor.close();
      database.close();
      return null;
    }

    String[][] ret = null;
    try
    {
      int count = cursor.getCount();
      cursor.moveToFirst();
      
      ret = new String[count][2];
      for (int i = 0; i < count; i++)
      {
        ret[i][0] = cursor.getString(cursor.getColumnIndex("CityName"));
        ret[i][1] = cursor.getString(cursor.getColumnIndex("CitySort"));
        cursor.moveToNext();
      }
      return ret;
    }
    catch (Exception e)
    {
      Logger.logError("", e);
    }
    finally
    {
      cursor.close();
      database.close();
    }
    return ret;
  }

  public final String[] getZones(int nCitySort)
  {
    SQLiteDatabase database = openDatabase();

    String sql = "select * from T_Zone where CityID = " + nCitySort;

    Cursor cursor = database.rawQuery(sql, null);
    if (cursor == null || cursor.getCount() <= 0)
    {
      if (cursor != null)
        cursor.close();
      database.close();
      return null;
    }

    String[] ret = null;
    try
    {
      int count = cursor.getCount();
      cursor.moveToFirst();
      // Zones carry only ZoneName, so this is a flat array, unlike the pairs above.
      ret = new String[count];
      for (int i = 0; i < count; i++)
      {
        ret[i] = cursor.getString(cursor.getColumnIndex("ZoneName"));
        cursor.moveToNext();
      }
      return ret;
    }
    catch (Exception e)
    {
      Logger.logError("", e);
    }
    finally
    {
      cursor.close();
      database.close();
    }
    return ret;
  }
  
  private SQLiteDatabase openDatabase()
  {
    SQLiteDatabase database = null;
    // Environment.getDataDirectory() is normally "/data", which makes the path
    // "/data/data/<package name>/anChina_Province_city_zone".
    String path = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/" + "anChina_Province_city_zone";
    try{
      Logger.error("CityTable", "Environment.getDataDirectory().getAbsolutePath() "+Environment.getDataDirectory().getAbsolutePath());
      // openOrCreateDatabase makes an empty database if the file is absent instead of failing; an
      // open error is only logged, and null is returned.
      database = SQLiteDatabase.openOrCreateDatabase(path, null);
    }catch(Exception e){
      Logger.logError("",e);
    }
    return database;
  }

}
