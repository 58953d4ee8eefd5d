/*
 * Process-wide holder of the "update_info" preferences, where the update flow records its download
 * flag, type, URL and both sizes; each setter writes one key and commits it at once.
 */
package com.priravan.usercenter.sdk.control;

import android.content.Context;
import android.content.SharedPreferences;

/** State of the game update download, kept across restarts. */
public class UpdatePrefs {

	private static UpdatePrefs instance;
	private final SharedPreferences prefs;

	private UpdatePrefs(Context context) {
		prefs = context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
	}

	public static synchronized UpdatePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new UpdatePrefs(context.getApplicationContext());
		}
		return instance;
	}

	public void setDownloading(boolean downloading) {
		// commit writes synchronously and returns only after the write, so each setter briefly
		// blocks the calling thread.
		prefs.edit().putBoolean("downloading", downloading).commit();
	}

	public void setUpdateType(int type) {
		prefs.edit().putInt("update_type", type).commit();
	}

	public void setDownloadUrl(String url) {
		prefs.edit().putString("download_url", url).commit();
	}

	public void setUpdateSize(long size) {
		prefs.edit().putLong("update_size", size).commit();
	}

	public void setIncUpdateSize(long size) {
		prefs.edit().putLong("inc_update_size", size).commit();
	}
}
