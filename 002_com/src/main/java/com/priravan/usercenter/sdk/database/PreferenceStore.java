/*
 * Wraps one SharedPreferences file, by default anzhi_sdkcfg in private mode, with string and
 * boolean reads and writes and a clear. Each write is committed synchronously. getInstance lazily
 * builds a shared default instance, while the public constructors can open any other file.
 */
package com.priravan.usercenter.sdk.database;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
{
  private SharedPreferences prefs;
  private String name;
  private static PreferenceStore instance;

  public PreferenceStore(Context context, String name, int mode)
  {
    this.prefs = context.getSharedPreferences(name, mode);
    this.name = name;
  }

  public PreferenceStore(Context context)
  {
    this(context, "anzhi_sdkcfg", Context.MODE_PRIVATE);
  }

  public static PreferenceStore getInstance(Context context)
  {
    // The check is unsynchronized, so concurrent first calls may each build an instance over the
    // same file.
    if (instance == null)
    {
      instance = new PreferenceStore(context);
    }
    return instance;
  }

  public void putString(String key, String value)
  {
    if (this.prefs != null)
    {
      // commit writes to disk before returning, and its boolean result is discarded.
      prefs.edit().putString(key, value).commit();
    }
  }

  public String getString(String key, String defValue)
  {
    String result = defValue;
    if (this.prefs != null)
    {
      result = prefs.getString(key, defValue);
    }
    return result;
  }

  public void putBoolean(String key, boolean value)
  {
    if (this.prefs != null)
    {
      prefs.edit().putBoolean(key, value).commit();
    }
  }

  public boolean getBoolean(String key, boolean defValue)
  {
    boolean result = defValue;
    // A null key skips the read and returns the default.
    if (this.prefs != null && key != null)
    {
      result = prefs.getBoolean(key, defValue);
    }
    return result;
  }

  public void clear()
  {
    if (this.prefs != null && name != null)
    {
      // Removes every key in this file, not just those written through this class.
      this.prefs.edit().clear().commit();
    }
  }
}
