/*
 * Wraps one SharedPreferences file with typed getters and setters, and each setter commits
 * synchronously before returning. The shared instance from getInstance uses the private
 * anzhi_sdkcfg file. The three-argument constructor opens any named file in any mode.
 */
package com.priravan.usercenter.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	private SharedPreferences sp;

	private String name;
	private static Preferences mPreferences;

	/**
	 * 默认文件名
	 */
	public static final String ANZHISDKCFG = "anzhi_sdkcfg";

	public Preferences(Context context, String sharedPreName, int mode) {
		this.sp = context.getSharedPreferences(sharedPreName, mode);
		this.name = sharedPreName;
	}

	public Preferences(Context context) {
		this(context, ANZHISDKCFG, Context.MODE_PRIVATE);
	}

	/**
	 * Created lazily without locking and kept for the whole process, so the first context passed
	 * is the one used.
	 */
	public static Preferences getInstance(Context context) {
		if (mPreferences == null) {
			mPreferences = new Preferences(context);
		}
		return mPreferences;
	}

	public void putString(String keyName, String value) {
		if (sp != null)
			sp.edit().putString(keyName, value).commit();
	}

	public String getString(String keyName, String defValue) {
		if (sp != null)
			return sp.getString(keyName, defValue);
		return defValue;
	}

	public void putBoolean(String keyName, boolean bi) {
		if (sp != null)
			sp.edit().putBoolean(keyName, bi).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		// A null key returns the default here, as in the int and long getters, while getString
		// passes its key through unchecked.
		if (sp != null && key != null)
			return sp.getBoolean(key, defValue);
		return defValue;
	}

	public int getInt(String key, int defValue) {
		if (sp != null && key != null)
			return sp.getInt(key, defValue);
		return defValue;
	}

	/**
	 * Despite its name, defValue is the value that gets stored.
	 */
	public void putInt(String key, int defValue) {
		if (sp != null)
			sp.edit().putInt(key, defValue).commit();
	}

	public void putLong(String key, long defValue) {
		if (sp != null)
			sp.edit().putLong(key, defValue).commit();
	}

	public long getLong(String key, long defValue) {
		if (sp != null && key != null)
			return sp.getLong(key, defValue);
		return defValue;
	}

	public void clearsp() {
		// Removes every key in this file, not only the keys written through this class.
		if (sp != null && name != null)
			sp.edit().clear().commit();
	}
}
