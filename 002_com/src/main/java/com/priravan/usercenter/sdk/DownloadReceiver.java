/*
 * Handles DownloadManager broadcasts. When a download finishes, it looks up the download's source
 * URL and local file. If the URL is the configured BBS download, or belongs to a recommended app
 * that is not yet installed, it checks that the file parses as an APK and opens the system
 * installer on it. A file that does not parse is removed from DownloadManager instead. A click on
 * a download notification opens the downloads UI package through startActivityForBackupLauncher.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.priravan.usercenter.market.db.TableRecommendAppInfo;
import com.priravan.usercenter.market.utils.AppManager;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.item.RecommendAppInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.List;

public class DownloadReceiver extends BroadcastReceiver {
	/**
	 * Set from each broadcast's context and used to reach PackageManager and to start activities.
	 */
	private Context mContext;

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		String action = intent.getAction();
		Log.e("xugh", "下载完成广播");
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			// query item in DownloadManager
			// 等待片刻
			try {
				// Waits 100 ms before querying. An interruption is only printed, and handling
				// continues.
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query pausedDownloadQuery = new DownloadManager.Query();
			pausedDownloadQuery.setFilterById(new long[] { downId });
			Cursor cursor = downloadManager.query(pausedDownloadQuery);

			// 取到下载地址、本地路径和ID字段索引
			int DownloadUrl = cursor
					.getColumnIndex(DownloadManager.COLUMN_URI);
			int pathindex = cursor
					.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
			int id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);

			// 移到第一条记录
			if (!cursor.moveToFirst()) {
				cursor.close();
				return;
			}
			String url = cursor.getString(DownloadUrl);
			if (url.equals(DataControl.getInstance(context).getBBSLoadUrl())) {
				String downpath = cursor.getString(pathindex);
				
				if (downpath == null) {
					cursor.close();
					return;
				} else {
					Log.e("xugh", "下载完成的downpath:"+ cursor.getString(pathindex));
					// 去掉 "file://" 前缀
					String filePath = cursor.getString(pathindex).substring(
							7,
							cursor.getString(pathindex).length());
					Log.e("xugh", "filePath:" + filePath);

					PackageManager pm = mContext.getPackageManager();
					PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
					// A null result means the file is not a readable APK. The download record is
					// removed and handling stops, so the recommended-app loop below is skipped
					// too.
					if (info == null) {
						long mId = cursor.getLong(id);
						downloadManager.remove(mId);
						Log.e("xugh", "解析包错  安装失败" + filePath);
						cursor.close();
						return;
					}
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(downpath),
							"application/vnd.android.package-archive");
					// NEW_TASK is needed because the activity is started from a receiver's context
					// rather than from an activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
				}
			}

			// Runs even after the BBS branch has opened the installer, so a URL matching both can
			// open the installer twice.
			List<RecommendAppInfo> list = TableRecommendAppInfo.getInstance(
					context).findAll();
			if (list != null && list.size() > 0) {
				for (RecommendAppInfo info : list) {
					// Only apps whose package is not installed (version code not above zero) and
					// whose stored download URL equals this download's URL are handled.
					if (!AppManager.getInstance(context).isInstalled(
							info.getAppPage())) {
						if (info.getDownUrl().equals(url)) {
							String downpath = cursor.getString(pathindex);

							Log.e("xugh", "下载完成的downpath:"+ cursor.getString(pathindex));
							String filePath = cursor.getString(pathindex)
									.substring(
											7,
											cursor.getString(pathindex)
													.length());
							Log.e("xugh", "filePath:" + filePath);
							PackageManager pm = mContext.getPackageManager();
							PackageInfo pInfo = pm.getPackageArchiveInfo(
									filePath, 0);
							// Returns on the first matching entry that fails to parse, leaving
							// later list entries unchecked.
							if (pInfo == null) {
								long mId = cursor.getLong(id);
								downloadManager.remove(mId);
								Log.e("xugh", "解析包错  安装失败" + filePath);
								cursor.close();
								return;
							}
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(Uri.parse(downpath),
									"application/vnd.android.package-archive");
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(i);
						}
					}
				}
			}

			cursor.close();
		} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			startActivityForBackupLauncher("com.android.providers.downloads.ui",context);

		}

	}

	/**
	 * Tries the package's launch intent first and returns true if it starts. If starting throws
	 * and a launch intent existed, it queries the package's MAIN/LAUNCHER activities and starts
	 * the first one with NEW_TASK. The fallback is skipped when the package has no launch intent.
	 * Any other exception is logged, and ret stays false unless a start already succeeded.
	 */
	public boolean startActivityForBackupLauncher(String pkName ,Context mContext) {
		boolean ret = false;
		try {
			Intent mIntent = mContext.getPackageManager()
					.getLaunchIntentForPackage(pkName);
			try {
				mContext.startActivity(mIntent);
				ret = true;
			} catch (Exception e) {
				Logger.error("xugh", "Start Activity failed !");
				if (mIntent != null) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setPackage(pkName);
					final PackageManager packageManager = mContext.getPackageManager();
					final List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);

					if (apps.size() > 0) {
						ResolveInfo ri = apps.get(0);
						if (ri != null) {
							ComponentName cn = new ComponentName(ri.activityInfo.packageName,
									ri.activityInfo.name);
							intent.setComponent(cn);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
							ret = true;
							Logger.info("xugh", "Start Activity for backup launcher!");
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("xugh", e);
		}
		return ret;
	}
}
