/*
 * Contract for a database version check: databaseVersionChecking produces a
 * DatabaseVersionCheckResult, which checkNeedToDownloadNewDB and downloadDatabase then both take
 * as their input.
 */
package com.ixlero.app.service;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.DatabaseVersionCheckResult;

public interface ContentService {
	DatabaseVersionCheckResult databaseVersionChecking() throws GeneralException;

	boolean checkNeedToDownloadNewDB(DatabaseVersionCheckResult dbVersionCheckResult);

	boolean downloadDatabase(DatabaseVersionCheckResult dbVersionCheckResult) throws GeneralException;
}
