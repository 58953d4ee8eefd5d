/*
 * Owns the single SQLite helper for the "az_ucdb" database at version 1 and names the three tables
 * it holds: recommended apps, adverts and accounts. Each table's getInstance builds its table on
 * this helper through getInstance here, so all three share one database.
 */
package com.priravan.usercenter.market.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.priravan.common.persist.dao.AbstractDBHelper;
import com.priravan.common.persist.dao.AbstractTable;
import com.priravan.usercenter.sdk.util.Logger;

public class AnzhiDB extends AbstractDBHelper {

	private static final String DB_NAME = "az_ucdb";
	private static final int DB_VERSION = 1;
	private Context mContext;

	private static AnzhiDB sInstance;

	private AnzhiDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	/**
	 * Lazily creates the one helper; the context given on the first call is kept, and contexts
	 * passed on later calls are ignored.
	 */
	public static AnzhiDB getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AnzhiDB(context);
		}
		return sInstance;
	}

	@Override
	protected AbstractTable<?>[] getTables() {
		return new AbstractTable[] {
				TableRecommendAppInfo.getInstance(mContext),
				TableAdvertInfo.getInstance(mContext),
				TableAccount.getInstance(mContext) };
	}

	@Override
	protected void onPreUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Logger.info("anzhi_db", "onPreUpgrade");
	}

	@Override
	protected void onPostUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Logger.info("anzhi_db", "onPostUpgrade");
	}

	@Override
	public void dropAll() {
	}

}
