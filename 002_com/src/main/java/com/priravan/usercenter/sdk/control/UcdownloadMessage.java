/*
 * Starts, tracks and installs APK downloads for an activity. It uses the platform DownloadManager
 * where one is available and otherwise hands the URL to a browser through an ACTION_VIEW intent.
 * Callers normally go through checkAndDown, which asks getdownloadstate for the URL's status by
 * scanning DownloadManager records. Depending on the result, it shows a busy toast, installs the
 * finished file through doInstall, or enqueues a new download. Records are matched to a request
 * only by exact string equality between their stored URI and the given URL. A single shared
 * instance keeps the most recently supplied activity, through which its toasts and activity
 * launches go.
 */
package com.priravan.usercenter.sdk.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.item.GiftDetailsInfo;
import com.priravan.usercenter.sdk.item.GiftbagInfo;
import com.priravan.usercenter.sdk.item.RecommendAppInfo;
import com.priravan.usercenter.sdk.util.StringUtil;

public class UcdownloadMessage{

	/**
	 * Replaced on every getInstance call, so toasts, startActivity and getPackageManager use the
	 * latest caller's activity.
	 */
	private BaseActivity mContext;
	/**
	 * Left null below API 9; the status and install queries check for null and return false.
	 */
	private DownloadManager mDownloadManager;
	
	/**
	 * Status codes local to this class, not DownloadManager's flags; getdownloadstate only ever
	 * returns PAUSED, RUNNING or SUCCESSFUL.
	 */
	public final static int DOWNLOAD_STATUS_FAILED = 0, DOWNLOAD_STATUS_PAUSED = 1, DOWNLOAD_STATUS_PENDING = 2,DOWNLOAD_STATUS_RUNNING = 3, DOWNLOAD_STATUS_SUCCESSFUL = 4;

	private static UcdownloadMessage mInstance = null;

	public UcdownloadMessage(BaseActivity mContext) {
		this.mContext = mContext;
		if (Build.VERSION.SDK_INT >= 9) {
			mDownloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
		}
	}

	/**
	 * The first call creates the shared instance; later calls keep its DownloadManager but swap in
	 * the new activity.
	 */
	public static UcdownloadMessage getInstance(BaseActivity context) {
		if (mInstance == null) {
			mInstance = new UcdownloadMessage(context);
		} else {
			mInstance.mContext = context;
		}
		return mInstance;
	}

	// 系统下载
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@SuppressLint("NewApi")
	public long downloadAppBySys(RecommendAppInfo info) {

		try {
			Uri resource = Uri.parse(info.getDownUrl());
			DownloadManager.Request request = new DownloadManager.Request(resource);
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);
			request.setMimeType("application/vnd.android.package-archive");
			// For example, a URL whose hashCode is -123 with app id 5 gives "-123_5.apk"; hashCode
			// can be negative, so the name may start with a minus sign.
			String filename = String.valueOf(info.getDownUrl().hashCode()) + "_" + info.getAppId();
			request.setDestinationInExternalPublicDir("download", filename + ".apk");
			return mDownloadManager.enqueue(request);
		} catch (Exception e) {

			// Any failure, including a null DownloadManager below API 9, falls back to opening the
			// URL in a browser.
			downloadAppByIE(info);
		}

		// Reached only after the fallback; -1 is never a valid download id.
		return -1;
	}
	
	// 系统下载
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@SuppressLint("NewApi")
	public long downloadAppBySys(String url) {

		try {
			Uri resource = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(resource);
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);
			request.setMimeType("application/vnd.android.package-archive");
			// Named by the URL hash alone, so the same URL always maps to the same file name.
			String filename = String.valueOf(url.hashCode());
			request.setDestinationInExternalPublicDir("download", filename + ".apk");
			return mDownloadManager.enqueue(request);
		} catch (Exception e) {

			// This variant has no browser fallback; callers only see -1.
			return -1;
		}

	}



	// 引导下载
	public void downloadAppByIE(RecommendAppInfo info) {

		try {

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Also accepts "https" URLs; other schemes return silently without a toast.
			if (!info.getDownUrl().startsWith("http")) {
				return;
			}
			Uri content_url = Uri.parse(info.getDownUrl());
			intent.setData(content_url);
			mContext.startActivity(intent);

		} catch (Exception e) {
			// Shown for any exception, such as a null URL or no activity able to handle the
			// intent.
			mContext.showToast(StringUtil.getDownloadFailToast(info.getAppName()), android.widget.Toast.LENGTH_SHORT);
		}

	}
	// 引导下载
	public void downloadAppByIE(String url) {
        
		try {
			
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if (!url.startsWith("http")) {
				return;
			}
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			mContext.startActivity(intent);
			
		} catch (Exception e) {
			mContext.showToast(StringUtil.getDownloadFailToast(""), android.widget.Toast.LENGTH_SHORT);
		}
		
	}
	
	// 引导下载
	public void downloadAppByIE(GiftbagInfo giftInfo) {

		try {

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if (!giftInfo.getAppDownUrl().startsWith("http")) {
				return;
			}
			Uri content_url = Uri.parse(giftInfo.getAppDownUrl());
			intent.setData(content_url);
			mContext.startActivity(intent);

		} catch (Exception e) {
			mContext.showToast(StringUtil.getDownloadFailToast(giftInfo.getAppName()), android.widget.Toast.LENGTH_SHORT);
		}

	}

	public void downloadAppByIE(GiftDetailsInfo giftDetailsInfo) {
		try {

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if (!giftDetailsInfo.getDownUrl().startsWith("http")) {
				return;
			}
			Uri content_url = Uri.parse(giftDetailsInfo.getDownUrl());
			intent.setData(content_url);
			mContext.startActivity(intent);

		} catch (Exception e) {
			mContext.showToast(StringUtil.getDownloadFailToast(giftDetailsInfo.getAppName()), android.widget.Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取当前下载状态
	 * 
	 * @param downUrl
	 */
	public int getdownloadstate(String downUrl) {

		// Success is checked first, so a URL with both a finished and an active record reports
		// SUCCESSFUL. Failed, paused or unknown URLs all fall through to PAUSED, which
		// checkAndDown treats as "start a download".
		if (getdownload_SUCCESS(downUrl)) {
			return DOWNLOAD_STATUS_SUCCESSFUL;
		} else if (getdownload_RUNNING(downUrl)) {
			return DOWNLOAD_STATUS_RUNNING;
		} else {

			return DOWNLOAD_STATUS_PAUSED;
		}

	}
	@SuppressLint("NewApi")
	public boolean getdownload_SUCCESS(String weburl) {

		if (!TextUtils.isEmpty(weburl) && mDownloadManager != null) {
			Log.e("dmgr", "检查是否完成下载");
			DownloadManager.Query query = new DownloadManager.Query();
			// Scans every successful download in the system and compares each stored URI with the
			// given URL.
			query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
			Cursor result = mDownloadManager.query(query);
			int uri = result.getColumnIndex(DownloadManager.COLUMN_URI);
			while (result.moveToNext()) {

				Log.e("dmgrn", "已完成的下载地址：" + result.getString(uri));
				if (weburl.equals(result.getString(uri))) {
					result.close();
					return true;
				}
			}
			result.close();
		}
		return false;

	}

	@SuppressLint("NewApi")
	public boolean getdownload_RUNNING(String weburl) {

		if (!TextUtils.isEmpty(weburl) && mDownloadManager != null) {
			Log.e("dmgr", "判断是否下载中");
			DownloadManager.Query query = new DownloadManager.Query();
			// DownloadManager statuses are bit flags, so OR-ing them matches pending as well as
			// running downloads.
			query.setFilterByStatus(DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PENDING);
			Cursor result = mDownloadManager.query(query);
			int uri = result.getColumnIndex(DownloadManager.COLUMN_URI);
			while (result.moveToNext()) {

				Log.e("dmgr", "正在下载的回调" + result.getString(uri));
				if (weburl.equals(result.getString(uri))) {
					result.close();
					return true;
				}

			}
			result.close();
		}
		return false;
	}

	public int getdownloadstate(RecommendAppInfo info) {
		return getdownloadstate(info.getDownUrl());
	}

	public void doInstall(RecommendAppInfo info) {

		if (TextUtils.isEmpty(info.getDownUrl())) {
			return;
		}
		// A false result covers both "no finished download" and "finished file could not be
		// parsed", and either case re-enqueues the download.
		if (!doInstall(info.getDownUrl())) {
			mContext.showToast("开始下载" + info.getAppName(), Toast.LENGTH_SHORT);
			Log.e("dmgr", "安装失败  重现下载");
			downloadAppBySys(info);

		}

	}
	@SuppressLint("NewApi")
	public boolean doInstall(String downUrl) {
		Log.e("dmgr", "准备安装 url:" + downUrl);

		// Returns false for an empty URL or when no DownloadManager exists.
		if (!TextUtils.isEmpty(downUrl) && mDownloadManager != null) {

			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
			Cursor result = mDownloadManager.query(query);
			int uri = result.getColumnIndex(DownloadManager.COLUMN_URI);
			int local_uri = result.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
			int idIndex = result.getColumnIndex(DownloadManager.COLUMN_ID);
			try {

				while (result.moveToNext()) {

					if (downUrl.equals(result.getString(uri))) {
						Log.e("dmgr", "已完成下载的安装地址   url:" + result.getString(uri));
						// 去掉 "file://" 前缀
						String filePath = result.getString(local_uri).substring(7, result.getString(local_uri).length());
						Log.e("dmgr", "filePath:" + filePath);
						PackageManager pm = mContext.getPackageManager();
						PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
						// A null result means the archive is not a readable package. The record is
						// removed so later status checks stop reporting it as finished.
						if (info == null) {

							long downloadId = result.getLong(idIndex);

							mDownloadManager.remove(downloadId);

							Log.e("dmgr", "解析包错  安装失败" + filePath);

							return false;
						} else {

							Intent intent = new Intent(Intent.ACTION_VIEW);
							// Opens the system package installer on the local file.
							intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
							mContext.startActivity(intent);

							return true;
						}

					}

				}

			} catch (Exception e) {
				// Errors such as a missing column or a null local URI are reported as a failed
				// install.
				return false;
			} finally {
				// Closes the cursor on every path, including the early returns inside the loop.
				result.close();
			}

		}

		return false;
	}

	public void checkAndDown(String wallurl, BaseActivity context) {

		Log.e("dmgr", "down --启动下载  url：" + wallurl);
		int state = UcdownloadMessage.getInstance(context).getdownloadstate(wallurl);
		Log.e("dmgr", "软件下载状态：" + state);

		if (state == UcdownloadMessage.DOWNLOAD_STATUS_RUNNING) {

			context.showToast("软件正在下载", Toast.LENGTH_SHORT);
		} else if (state == UcdownloadMessage.DOWNLOAD_STATUS_SUCCESSFUL) {
			UcdownloadMessage.getInstance(context).doInstall(wallurl);
		} else {

		
			// SDK_INT > 8 is the same API 9 threshold the constructor uses for DownloadManager.
			if (android.os.Build.VERSION.SDK_INT > 8) {
				mContext.showToast("开始下载...", Toast.LENGTH_SHORT);

				UcdownloadMessage.getInstance(context).downloadAppBySys(wallurl);
			} else {
				
				mContext.showToast("开始下载...", Toast.LENGTH_SHORT);
				UcdownloadMessage.getInstance(context).downloadAppByIE(wallurl);
			}

		}
	}

	public void checkAndDown(RecommendAppInfo info, BaseActivity context) {

		Log.e("dmgr", "down --启动下载  url：" + info.getDownUrl());
		int state = UcdownloadMessage.getInstance(context).getdownloadstate(info.getDownUrl());
		Log.e("dmgr", "软件下载状态：" + state);
		if (state == UcdownloadMessage.DOWNLOAD_STATUS_RUNNING) {

			context.showToast("软件正在下载", Toast.LENGTH_SHORT);
		} else if (state == UcdownloadMessage.DOWNLOAD_STATUS_SUCCESSFUL) {
			UcdownloadMessage.getInstance(context).doInstall(info.getDownUrl());
		} else {

			if (android.os.Build.VERSION.SDK_INT > 8) {
				mContext.showToast("开始下载...", Toast.LENGTH_SHORT);

				UcdownloadMessage.getInstance(context).downloadAppBySys(info.getDownUrl());
			} else {
				
				mContext.showToast("开始下载...", Toast.LENGTH_SHORT);
				UcdownloadMessage.getInstance(context).downloadAppByIE(info.getDownUrl());
			}

		}
		// Runs after whichever branch was taken, sending the ad id, OUT_AD_2_DOWN and the app page
		// to StatisticsAdManager.
		StatisticsAdManager.getInstance().uploading(context,String.valueOf(info.getAdId()),StatisticsAdManager.OUT_AD_2_DOWN,info.getAppPage());
	}

}
