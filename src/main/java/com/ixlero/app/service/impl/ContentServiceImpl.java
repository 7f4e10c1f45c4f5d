/*
 * Decides whether the locally stored content database must be replaced, and downloads the
 * replacement. databaseVersionChecking asks the server for the latest database issue, version and
 * link. checkNeedToDownloadNewDB compares that result with the issue and version saved in shared
 * preferences. downloadDatabase then fetches the file from the result's link to the database path.
 * Callers run them in that order, passing the same DatabaseVersionCheckResult along.
 */
package com.ixlero.app.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.ApiConstant;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.parser.ContentServiceObjectParser;
import com.ixlero.app.pojo.DatabaseVersionCheckResult;
import com.ixlero.app.service.ContentService;
import com.ixlero.app.service.HttpConnectionService;
import com.ixlero.app.service.impl.HttpConnectionServiceImpl.CALLING_METHOD;
import com.ixlero.app.util.DataUtil;
import com.ixlero.app.util.HttpUtil;
import com.ixlero.app.util.LogController;

import org.w3c.dom.Document;

public class ContentServiceImpl implements ContentService {

	@Override
	public DatabaseVersionCheckResult databaseVersionChecking()
			throws GeneralException {
		DatabaseVersionCheckResult dbVersionCheckResult = null;
		String url = ApiConstant.API_DATABASE_VERSION_CHECKING;
		// The version check posts no parameters, so both arrays stay empty.
		String[] parameterKeys = {};
		String[] parameterValues = {};
		HttpConnectionService httpConnectionService = GeneralServiceFactory
				.getHttpConnectionService(AndroidProjectApplication.application);
		
		Document responseXML = httpConnectionService.downloadXML(url,
				parameterKeys, parameterValues, CALLING_METHOD.POST);
		LogController.log("Return DB Checking XML");
		// A null response is reported as GeneralException("FAIL") rather than parsed.
		if (responseXML == null) {
			throw new GeneralException("FAIL");
		}
		LogController.log("Return DB Checking XML NOT NULL");

		ContentServiceObjectParser contentServiceObjectParser = new ContentServiceObjectParser();
		dbVersionCheckResult = contentServiceObjectParser.parseDatabaseVersionCheck(responseXML);
		return dbVersionCheckResult;
	}
	
	@Override
	public boolean checkNeedToDownloadNewDB(DatabaseVersionCheckResult dbVersionCheckResult){
		// The saved issue and version are read from the private preferences file; this method
		// reads them but never writes them.
		SharedPreferences sharedPreferences = AndroidProjectApplication.application.getSharedPreferences(
				"shared_preference_application_key", Context.MODE_PRIVATE);
		String currentSavedIssue = sharedPreferences.getString("shared_preference_current_db_issue_key", null);
		String currentSavedVersion = sharedPreferences.getString("shared_preference_current_db_version_key", null);
		
		// With nothing saved, as on a first run, a download is always requested.
		if(currentSavedIssue == null || currentSavedVersion == null){
			return true;
		}
		
		boolean isNeedForceUpdate = false;
		try{
			// Issues are compared as numbers first: saved "3" against server "5" gives 3 < 5, so
			// an update is needed without looking at versions. If the saved issue is equal or
			// higher, the decision falls to DataUtil.checkNeedToUpdateVersion on the two version
			// strings.
			long currentIssueLong = Long.parseLong(currentSavedIssue);
			long networkIssueLong = Long.parseLong(dbVersionCheckResult.getIssue());
			LogController.log("Database Version Checking >>> currentIssueLong " + currentIssueLong);
			LogController.log("Database Version Checking >>> networkIssueLong " + networkIssueLong);
			if (currentIssueLong < networkIssueLong){
				isNeedForceUpdate = true;
			}else{
				isNeedForceUpdate = DataUtil.checkNeedToUpdateVersion(
						currentSavedVersion, dbVersionCheckResult.getVersion());
			}
		}catch(Exception e){
			isNeedForceUpdate = true;
		}
		
		return isNeedForceUpdate;
	}

	@Override
	public boolean downloadDatabase(DatabaseVersionCheckResult dbVersionCheckResult) 
			throws GeneralException {
		boolean isDownloadSuccessful = false;

		String url = dbVersionCheckResult.getDbLink();
		// The factory's shared database is closed before the download writes to the database file
		// path; the result is whatever HttpUtil.downloadFile reports.
		GeneralServiceFactory.getSQLiteDatabaseService().closeSQLiteDatabase();
		isDownloadSuccessful = HttpUtil.downloadFile(url, "/data/data/com.ixlero.app/files/database/pps.db");

		return isDownloadSuccessful;
	}

}
