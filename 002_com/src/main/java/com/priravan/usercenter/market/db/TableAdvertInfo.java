/*
 * Keeps the advert record in the "advertiseInfo" table of AnzhiDB, mapping rows to AdvertInfo and
 * back column by column. insterInfo calls removeAll before adding, so the table is refilled with
 * just the advert it is given. The table object is a process-wide singleton built on the shared
 * AnzhiDB helper.
 */
package com.priravan.usercenter.market.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.common.persist.dao.AbstractDBHelper;
import com.priravan.common.persist.dao.AbstractTable;
import com.priravan.common.persist.dao.Column;
import com.priravan.usercenter.sdk.item.AdvertInfo;

public class TableAdvertInfo extends AbstractTable<AdvertInfo> {

	private static TableAdvertInfo sInstance;
	/**
	 * Refreshed with the latest context on every getInstance call, not only the first.
	 */
	private static Context mContext;

	private static final String TABLE_NAME = "advertiseInfo";
	public static final String AD_TITLE = "ad_title";
	public static final String AD_TYPE = "ad_type";
	public static final String AD_ID = "ad_id";
	public static final String AD_STARTTIME = "ad_starttime";
	public static final String AD_ENDTIME = "ad_endtime";

	public static final String AD_PICTURE = "ad_picture";
	public static final String AD_OPENURL = "ad_OpenUrl";
	public static final String AD_OPENURLTYPE = "ad_OpenUrlType";

	public TableAdvertInfo(AbstractDBHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * Synchronized so that concurrent first calls build only one table; the helper itself comes
	 * from AnzhiDB.getInstance, which keeps whichever context reached it first.
	 */
	public static synchronized TableAdvertInfo getInstance(Context context) {
		if (sInstance == null) {
			AnzhiDB db = AnzhiDB.getInstance(context);
			sInstance = new TableAdvertInfo(db);
		}
		mContext = context;
		return sInstance;
	}

	/**
	 * ad_type is indexed and ad_id is declared as the integer primary key, so each stored advert
	 * is identified by its id.
	 */
	private Column[] mColumns = { Column.makeInteger(AD_TYPE).setHasIndex(true),
			Column.makeIntegerPK(AD_ID, true), Column.makeInteger(AD_STARTTIME),
			Column.makeInteger(AD_ENDTIME), Column.makeText(AD_PICTURE),
			Column.makeText(AD_OPENURL), Column.makeInteger(AD_OPENURLTYPE),
			Column.makeText(AD_TITLE) };

	@Override
	public AdvertInfo getData(Cursor cur) {
		AdvertInfo mInfo = new AdvertInfo();
		int column = cur.getColumnIndex(AD_TYPE);
		if (column != -1) {
			mInfo.setAdType(cur.getInt(column));
		}
		column = cur.getColumnIndex(AD_ID);
		if (column != -1) {
			mInfo.setAdId(cur.getLong(column));
		}
		column = cur.getColumnIndex(AD_STARTTIME);
		if (column != -1) {
			mInfo.setStarttime(cur.getLong(column));
		}
		column = cur.getColumnIndex(AD_ENDTIME);
		if (column != -1) {
			mInfo.setEndtime(cur.getLong(column));
		}
		column = cur.getColumnIndex(AD_PICTURE);
		if (column != -1) {
			mInfo.setAd_picture(cur.getString(column));
		}
		column = cur.getColumnIndex(AD_OPENURL);
		if (column != -1) {
			mInfo.setAdOpenUrl(cur.getString(column));
		}
		column = cur.getColumnIndex(AD_OPENURLTYPE);
		if (column != -1) {
			mInfo.setAdOpenUrlType(cur.getInt(column));
		}
		column = cur.getColumnIndex(AD_TITLE);
		if (column != -1) {
			mInfo.setTitle(cur.getString(column));
		}
		return mInfo;
	}

	@Override
	protected ContentValues getContentValues(AdvertInfo data) {
		ContentValues values = new ContentValues();
		values.put(AD_TYPE, data.getAdType());
		values.put(AD_ID, data.getAdId());
		values.put(AD_STARTTIME, data.getStarttime());
		values.put(AD_ENDTIME, data.getEndtime());
		values.put(AD_PICTURE, data.getAd_picture());
		values.put(AD_OPENURL, data.getAdOpenUrl());
		values.put(AD_OPENURLTYPE, data.getAdOpenUrlType());
		values.put(AD_TITLE, data.getTitle());
		return values;
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Replaces rather than appends: removeAll runs first, so after the call the table holds only
	 * this one advert.
	 */
	public void insterInfo(AdvertInfo info) {
		removeAll();
		this.add(info);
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

}
