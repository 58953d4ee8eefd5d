/*
 * Caches the recommended-app list in the "RecommendAppInfo" table of AnzhiDB and picks four of the
 * apps to display. add(List) clears the table before inserting, so each saved list replaces the
 * previous one. getRecommendAppInfoList reads the rows sorted by app_apporder and prefers apps
 * whose package, according to AppManager, is not installed. It checks this with the context
 * captured by getInstance, so getInstance must run before the list is read.
 */
package com.priravan.usercenter.market.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.common.persist.dao.AbstractDBHelper;
import com.priravan.common.persist.dao.AbstractTable;
import com.priravan.common.persist.dao.Column;
import com.priravan.usercenter.market.utils.AppManager;
import com.priravan.usercenter.sdk.item.RecommendAppInfo;

import java.util.ArrayList;
import java.util.List;

public class TableRecommendAppInfo extends AbstractTable<RecommendAppInfo> {
	private static final String TABLE_NAME = "RecommendAppInfo";
	public final String AD_ID = "ad_id";

	public final String APP_APPPAGE = "app_appPage";
	public final String APP_APPID = "app_appId";
	public final String APP_APPNAME = "app_appName";
	public final String APP_APPORDER = "app_apporder";

	public final String APP_ICONURL = "app_iconUrl";
	public final String APP_DOWNURL = "app_downUrl";

	private static TableRecommendAppInfo sInstance;
	private static Context mContext;

	private Column[] mColumns = { Column.makeIntegerPK(APP_APPID, true),
			Column.makeText(APP_APPNAME), Column.makeText(APP_APPPAGE),
			Column.makeText(AD_ID), Column.makeInteger(APP_APPORDER),

			Column.makeText(APP_ICONURL), Column.makeText(APP_DOWNURL)

	};

	public static synchronized TableRecommendAppInfo getInstance(Context context) {
		if (sInstance == null) {
			AnzhiDB db = AnzhiDB.getInstance(context);
			sInstance = new TableRecommendAppInfo(db);
		}
		// The static context is overwritten on each call and is the one getRecommendAppInfoList
		// hands to AppManager.
		mContext = context;
		return sInstance;
	}

	public TableRecommendAppInfo(AbstractDBHelper dbHelper) {
		super(dbHelper);
	}

	@Override
	public RecommendAppInfo getData(Cursor cur) {
		RecommendAppInfo info = new RecommendAppInfo();
		int column = cur.getColumnIndex(APP_APPID);
		if (column != -1) {
			info.setAppId(cur.getLong(column));
		}
		column = cur.getColumnIndex(APP_APPNAME);
		if (column != -1) {
			info.setAppName(cur.getString(column));
		}
		column = cur.getColumnIndex(APP_APPORDER);
		if (column != -1) {
			info.setApporder(cur.getInt(column));
		}
		column = cur.getColumnIndex(APP_APPPAGE);
		if (column != -1) {
			info.setAppPage(cur.getString(column));
		}

		column = cur.getColumnIndex(APP_DOWNURL);
		if (column != -1) {
			info.setDownUrl(cur.getString(column));
		}

		column = cur.getColumnIndex(APP_ICONURL);
		if (column != -1) {
			info.setIconUrl(cur.getString(column));
		}
		column = cur.getColumnIndex(AD_ID);
		if (column != -1) {
			info.setAdId(cur.getLong(column));
		}

		return info;
	}

	@Override
	protected ContentValues getContentValues(RecommendAppInfo data) {
		ContentValues values = new ContentValues();
		values.put(APP_APPID, data.getAppId());
		values.put(APP_APPNAME, data.getAppName());
		values.put(APP_APPORDER, data.getApporder());
		values.put(APP_APPPAGE, data.getAppPage());
		values.put(APP_DOWNURL, data.getDownUrl());
		values.put(APP_ICONURL, data.getIconUrl());
		values.put(AD_ID, data.getAdId());
		return values;
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Column[] getColumns() {
		return mColumns;
	}

	@Override
	protected int getCreateVersion() {
		return 1;
	}

	@Override
	public int add(List<RecommendAppInfo> data) {
		removeAll();// 清除数据库的旧数据
		return super.add(data);
	}

	/**
	 * 推荐列表最终过滤:已经安装的不显示
	 */
	public List<RecommendAppInfo> getRecommendAppInfoList() {
		List<RecommendAppInfo> list = new ArrayList<RecommendAppInfo>();
		List<RecommendAppInfo> all = null;
		if (find(null, null, null, APP_APPORDER) != null) {
			all = find(null, null, null, APP_APPORDER);
		} else {
			return null;
		}
		// Fewer than four stored apps yields null instead of a short list.
		if (all == null || all.size() < 4) {
			return null;
		}
		// Walks the rows in app_apporder order, keeping apps that are not installed and stopping
		// as soon as four are kept.
		for (RecommendAppInfo app : all) {
			if (!AppManager.getInstance(mContext).isInstalled(
					app.getAppPage())) {
				list.add(app);
			}
			if (list.size() == 4) {
				return list;
			}
		}
		// The picked apps are removed from all, and the earliest remaining (installed) rows fill
		// the gap. Example: six rows ordered 1 to 6 with only 3 and 5 not installed gives [3, 5],
		// all becomes [1, 2, 4, 6], and the result is [3, 5, 1, 2]. Because all holds at least
		// four rows, enough remain to reach four.
		if (list.size() < 4) {
			all.removeAll(list);
			int i = 0;
			while (list != null && list.size() < 4) {
				list.add(all.get(i));
				i++;
			}
			return list;
		}
		return null;
	}
}
