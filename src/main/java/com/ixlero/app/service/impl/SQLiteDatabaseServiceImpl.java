/*
 * Opens the database lazily on the first getSQLiteDatabase and gives every caller the same
 * instance until closeSQLiteDatabase. Both methods hold the instance lock, so two threads cannot
 * open it twice. A missing file or an open failure returns null, not an exception, and the next
 * call tries again.
 */
package com.ixlero.app.service.impl;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixlero.app.Constants;
import com.ixlero.app.service.SQLiteDatabaseService;
import com.ixlero.app.util.LogController;

import java.io.File;

/** Keeps the content database Constants.DATABASE_FOLDER + pps.db open between calls. */
public class SQLiteDatabaseServiceImpl implements SQLiteDatabaseService {

	private SQLiteDatabase sqLiteDatabase;

	@Override
	public synchronized SQLiteDatabase getSQLiteDatabase() {
		// A handle closed by other code is not handed out; isOpen false leads to a reopen.
		if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
			// Cleared first so a missing file or a failed open returns null rather than the old
			// closed handle.
			sqLiteDatabase = null;
			File file = new File(Constants.DATABASE_FOLDER, Constants.DATABASE_FILE_NAME);
			if (file.exists()) {
				try {
					sqLiteDatabase = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
				} catch (SQLiteException e) {
					LogController.log("getSQLiteDatabase " + e);
				}
			}
		}
		return sqLiteDatabase;
	}

	@Override
	public synchronized void closeSQLiteDatabase() {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
			sqLiteDatabase = null;
		}
	}
}
