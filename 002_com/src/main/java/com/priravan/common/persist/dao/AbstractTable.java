/*
 * Base for one SQLite table: a subclass names the table, lists its columns and maps a row to and
 * from T, and this class builds the schema and runs inserts, deletes, queries and updates. Each
 * call gets the database from the helper itself, so no handle is kept between calls. Where clauses
 * are raw SQL; only find takes bound arguments.
 */
package com.priravan.common.persist.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** One table of an AbstractDBHelper database: built from its columns, rows mapped to T. */
public abstract class AbstractTable<T> {

	private AbstractDBHelper mHelper;

	public AbstractTable(AbstractDBHelper helper) {
		mHelper = helper;
	}

	public abstract T getData(Cursor cur);

	protected abstract ContentValues getContentValues(T data);

	protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	protected abstract String getTableName();

	protected abstract Column[] getColumns();

	protected abstract int getCreateVersion();

	public void onCreate(SQLiteDatabase db) {
		// Column definitions are joined with ", ", and an index named table_column is added for
		// each column that asks for one. For example, a table msg with columns a and b, where only
		// b is indexed, runs the CREATE TABLE for msg, then CREATE INDEX IF NOT EXISTS msg_b ON
		// msg (b).
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName() + " (");
		Column[] columns = getColumns();
		for (int i = 0; i < columns.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(columns[i].getDefinition());
		}
		db.execSQL(sb.append(")").toString());
		for (Column c : columns) {
			if (c.hasIndex()) {
				db.execSQL("CREATE INDEX IF NOT EXISTS " + getTableName() + "_" + c.getName() + " ON "
						+ getTableName() + " (" + c.getName() + ")");
			}
		}
	}

	public long add(T data) {
		return mHelper.getWritableDatabase().insert(getTableName(), null, getContentValues(data));
	}

	public int add(List<T> data) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		int count = 0;
		// Every insert runs in one transaction. A row that insert rejects (-1) is skipped and not
		// counted, and the rest still commit. An exception thrown before setTransactionSuccessful
		// rolls back the whole batch.
		db.beginTransaction();
		try {
			for (T t : data) {
				if (db.insert(getTableName(), null, getContentValues(t)) != -1) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	public int removeAll() {
		// A null where clause matches every row, so this empties the table.
		return remove(null);
	}

	public int remove(String where) {
		return mHelper.getWritableDatabase().delete(getTableName(), where, null);
	}

	public List<T> find(String[] columns, String where, String[] args, String orderBy) {
		List<T> list = new ArrayList<T>();
		Cursor cur = mHelper.getReadableDatabase().query(getTableName(), columns, where, args, null, null,
				orderBy);
		try {
			// getData is called once per row while the cursor sits on that row. The cursor is
			// closed even if getData throws.
			while (cur.moveToNext()) {
				list.add(getData(cur));
			}
		} finally {
			cur.close();
		}
		return list;
	}

	public List<T> findAll() {
		return find(null, null, null, null);
	}

	public T findOne(String where) {
		// All matching rows are loaded and only the first is kept, so the where clause should
		// select one row.
		List<T> list = find(null, where, null, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public int set(String where, String[] columns, Object... values) {
		ContentValues cv = new ContentValues();
		// values must have at least as many entries as columns, paired by index; extra values are
		// ignored.
		for (int i = 0; i < columns.length; i++) {
			cv.putObject(columns[i], values[i]);
		}
		return mHelper.getWritableDatabase().update(getTableName(), cv, where, null);
	}

	public int set(T data, String where) {
		return mHelper.getWritableDatabase().update(getTableName(), getContentValues(data), where, null);
	}
}
