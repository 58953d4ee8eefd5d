/*
 * Builds SQLite column definitions for use in table schemas. The constructor is private, so every
 * instance comes from a static factory that fills in the name, the type and the finished
 * definition text. After that, only the index flag can change.
 */
package com.priravan.common.persist.dao;

public class Column {
	/**
	 * These storage-class names go straight into the definition text after the column name.
	 */
	public static final String INTEGER = "INTEGER";
	public static final String TEXT = "TEXT";
	public static final String REAL = "REAL";
	public static final String BLOB = "BLOB";
	private String mName;
	private String mType;
	private String mDefinition;
	private boolean mHasIndex;

	private Column() {
	}

	public String getName() {
		return mName;
	}

	public String getType() {
		return mType;
	}

	public String getDefinition() {
		return mDefinition;
	}

	public boolean hasIndex() {
		return mHasIndex;
	}

	/**
	 * Returns this so calls can be chained onto a factory call. It only records the flag and
	 * leaves the definition text as it is.
	 */
	public Column setHasIndex(boolean hasIndex) {
		this.mHasIndex = hasIndex;
		return this;
	}

	private static String makeDefinition(String name, String type) {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(' ').append(type);
		return sb.toString();
	}

	/**
	 * makeIntegerPK("id", true) yields "id INTEGER PRIMARY KEY AUTOINCREMENT", and with false it
	 * yields "id INTEGER PRIMARY KEY".
	 */
	private static String makePKDefinition(String name, String type,
			boolean autoincrement) {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(' ').append(type);
		if (autoincrement) {
			sb.append(" PRIMARY KEY AUTOINCREMENT");
		} else {
			sb.append(" PRIMARY KEY");
		}
		return sb.toString();
	}

	/**
	 * A default is written only together with NOT NULL; when isNotNull is false, defVal is
	 * ignored. makeInteger("n", true, true, 0) yields "n INTEGER UNIQUE NOT NULL  DEFAULT 0".
	 */
	private static String makeDefinition(String name, String type,
			boolean isUnique, boolean isNotNull, String defVal) {

		StringBuilder sb = new StringBuilder();
		sb.append(name).append(' ').append(type);
		if (isUnique) {
			sb.append(" UNIQUE");
		}

		if (isNotNull) {
			sb.append(" NOT NULL ");
			if (defVal != null) {
				sb.append(" DEFAULT ").append(defVal);
			}
		}
		return sb.toString();
	}

	public static Column makeInteger(String name) {
		Column col = new Column();
		col.mName = name;
		col.mType = INTEGER;
		col.mDefinition = makeDefinition(name, INTEGER);
		return col;
	}

	/**
	 * String.valueOf never gives null for an int, so this variant always writes a DEFAULT whenever
	 * isNotNull is true.
	 */
	public static Column makeInteger(String name, boolean isUnique,
			boolean isNotNull, int defVal) {
		Column col = new Column();
		col.mName = name;
		col.mType = INTEGER;
		col.mDefinition = makeDefinition(name, INTEGER, isUnique, isNotNull,
				String.valueOf(defVal));
		return col;
	}

	/**
	 * Passing a null default means a NOT NULL column has no DEFAULT clause, so inserts must supply
	 * a value.
	 */
	public static Column makeInteger(String name, boolean isUnique,
			boolean isNotNull) {
		Column col = new Column();
		col.mName = name;
		col.mType = INTEGER;
		col.mDefinition = makeDefinition(name, INTEGER, isUnique, isNotNull,
				null);
		return col;
	}

	public static Column makeIntegerPK(String name, boolean autoincrement) {
		Column col = new Column();
		col.mName = name;
		col.mType = INTEGER;
		col.mDefinition = makePKDefinition(name, INTEGER, autoincrement);
		return col;
	}

	public static Column makeText(String name) {
		Column col = new Column();
		col.mName = name;
		col.mType = TEXT;
		col.mDefinition = makeDefinition(name, TEXT);
		return col;
	}

	public static Column makeText(String name, boolean isUnique,
			boolean isNotNull, String defVal) {
		Column col = new Column();
		col.mName = name;
		col.mType = TEXT;
		// The default is wrapped in single quotes to make it an SQL string literal, so "abc"
		// becomes DEFAULT 'abc'.
		col.mDefinition = makeDefinition(name, TEXT, isUnique, isNotNull, "'"
				+ defVal + "'");
		return col;
	}

	public static Column makeText(String name, boolean isUnique,
			boolean isNotNull) {
		Column col = new Column();
		col.mName = name;
		col.mType = TEXT;
		col.mDefinition = makeDefinition(name, TEXT, isUnique, isNotNull, null);
		return col;
	}

	/**
	 * Text keys never use AUTOINCREMENT, because the flag is fixed to false.
	 */
	public static Column makeTextPK(String name) {
		Column col = new Column();
		col.mName = name;
		col.mType = TEXT;
		col.mDefinition = makePKDefinition(name, TEXT, false);
		return col;
	}

	public static Column makeReal(String name) {
		Column col = new Column();
		col.mName = name;
		col.mType = REAL;
		col.mDefinition = makeDefinition(name, REAL);
		return col;
	}

	public static Column makeReal(String name, boolean isUnique,
			boolean isNotNull, double defVal) {
		Column col = new Column();
		col.mName = name;
		col.mType = REAL;
		// The double is rendered in Java's own form, so 1.5 gives DEFAULT 1.5 and 0 gives DEFAULT
		// 0.0.
		col.mDefinition = makeDefinition(name, REAL, isUnique, isNotNull,
				String.valueOf(defVal));
		return col;
	}

	public static Column makeReal(String name, boolean isUnique,
			boolean isNotNull) {
		Column col = new Column();
		col.mName = name;
		col.mType = REAL;
		col.mDefinition = makeDefinition(name, REAL, isUnique, isNotNull, null);
		return col;
	}

	public static Column makeRealPK(String name) {
		Column col = new Column();
		col.mName = name;
		col.mType = REAL;
		col.mDefinition = makePKDefinition(name, REAL, false);
		return col;
	}

	/**
	 * Blob columns only come in this plain form: a name and type with no constraints.
	 */
	public static Column makeBlob(String name) {
		Column col = new Column();
		col.mName = name;
		col.mType = BLOB;
		col.mDefinition = makeDefinition(name, BLOB);
		return col;
	}
}
