package com.ixlero.app.service;

import android.database.sqlite.SQLiteDatabase;

/**
 * Callers must handle a null database from getSQLiteDatabase.
 */
public interface SQLiteDatabaseService {
	/** The content database pps.db, opened on first use; null when it is not there. */
	SQLiteDatabase getSQLiteDatabase();

	void closeSQLiteDatabase();
}
