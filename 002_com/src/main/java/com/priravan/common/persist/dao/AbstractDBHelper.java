/*
 * Wraps SQLiteOpenHelper so that schema creation and migration are delegated to the table objects
 * a subclass returns from getTables. Each lifecycle callback fetches that array again, and the
 * upgrade path uses each table's creation version to decide whether to create or migrate it.
 */
package com.priravan.common.persist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class AbstractDBHelper extends SQLiteOpenHelper {
	private AbstractTable<?>[] mTables;

	public AbstractDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A null array means there is nothing to create, so the database is left without tables.
		mTables = getTables();
		if (mTables == null) {
			return;
		}
		for (AbstractTable<?> table : mTables) {
			table.onCreate(db);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		mTables = getTables();
		if (mTables == null) {
			return;
		}
		// The subclass hooks bracket the per-table loop: onPreUpgrade runs before any table is
		// touched and onPostUpgrade after all of them.
		onPreUpgrade(db, oldVersion, newVersion);
		for (AbstractTable<?> table : mTables) {
			int createVersion = table.getCreateVersion();
			// For example, going from version 2 to 4, a table with createVersion 3 did not exist
			// yet and gets onCreate, one with createVersion 5 is skipped, and one with
			// createVersion 1 gets onUpgrade.
			if (oldVersion < newVersion) {
				if (oldVersion >= createVersion) {
					table.onUpgrade(db, oldVersion, newVersion);
				} else {
					if (newVersion >= createVersion) {
						table.onCreate(db);
					}
				}
			} else {
				table.onUpgrade(db, oldVersion, newVersion);
			}
		}
		onPostUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Here oldVersion is above newVersion, so onUpgrade takes its else branch and every table
		// gets onUpgrade.
		onUpgrade(db, oldVersion, newVersion);
	}

	protected abstract AbstractTable<?>[] getTables();

	protected abstract void onPreUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	protected abstract void onPostUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	protected void dropAll() {

	}
}
