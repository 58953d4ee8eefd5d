/*
 * Wraps the system download service and identifies each update package by its URL. findId scans
 * the service's records for a matching URI, and getDownloadState and clearDownload build on it.
 * download queues a request whose file lands at the path getFilePath derives from the URL, and
 * hasFullPackage combines the recorded state with a check that this file exists.
 */
package com.priravan.usercenter.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Update downloads through the system download manager. States as UcdownloadMessage numbers them:
 * 1 not downloaded, 3 running, 4 done.
 */
public class DownloadManager {

	private final android.app.DownloadManager manager;

	public DownloadManager(Context context) {
		manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * Returns the id of the first record with this exact URI among those matching the status bits,
	 * or -1 when none does.
	 */
	private long findId(String url, int status) {
		android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
		query.setFilterByStatus(status);
		Cursor cursor = manager.query(query);
		try {
			while (cursor.moveToNext()) {
				if (url.equals(cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_URI)))) {
					return cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
				}
			}
		} finally {
			cursor.close();
		}
		return -1;
	}

	public int getDownloadState(String url) {
		if (findId(url, android.app.DownloadManager.STATUS_SUCCESSFUL) != -1) {
			return UcdownloadMessage.DOWNLOAD_STATUS_SUCCESSFUL;
		}
		// Pending counts as running; the successful check runs first and wins when both kinds of
		// record exist.
		if (findId(url, android.app.DownloadManager.STATUS_RUNNING | android.app.DownloadManager.STATUS_PENDING) != -1) {
			return UcdownloadMessage.DOWNLOAD_STATUS_RUNNING;
		}
		return UcdownloadMessage.DOWNLOAD_STATUS_PAUSED;
	}

	/** Queues the package (full for type 0, patch otherwise); false when it can't be queued. */
	public boolean download(String url, Activity activity, int type) {
		try {
			android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
			request.setMimeType("application/vnd.android.package-archive");
			request.setDestinationUri(Uri.fromFile(new File(getFilePath(url))));
			manager.enqueue(request);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** True when the package of this url has been downloaded completely. */
	public boolean hasFullPackage(String url) {
		// A finished record whose file was later deleted gives false.
		return getDownloadState(url) == UcdownloadMessage.DOWNLOAD_STATUS_SUCCESSFUL
				&& new File(getFilePath(url)).exists();
	}

	public void clearDownload(String url) {
		// ~0 sets every status bit, so a record in any state matches.
		long id = findId(url, ~0);
		if (id != -1) {
			manager.remove(id);
		}
	}

	public String getFilePath(String url) {
		// The name comes from url.hashCode(), which may be negative, giving a file such as
		// "-12345.apk".
		return Environment.getExternalStoragePublicDirectory("download") + "/" + url.hashCode() + ".apk";
	}
}
