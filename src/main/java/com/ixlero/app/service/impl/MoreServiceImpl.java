/*
 * Serves the "more" section: local settings and the stored database version come from SQLite,
 * while user registration and app version checks go to the server over HTTP POST. The local reads
 * follow one pattern. They query a table, map the rows, close the cursor in finally and rethrow
 * any exception as GeneralException with its message. The remote calls send fixed parameter names,
 * with clientType set to "android" and a language string taken from LocaleService. They reject a
 * null XML response before parsing it.
 */
package com.ixlero.app.service.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.ApiConstant;
import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.parser.AppVersionParser;
import com.ixlero.app.parser.PPSGeneralParser;
import com.ixlero.app.pojo.AppVersionAPIResult;
import com.ixlero.app.pojo.PPSAPIResult;
import com.ixlero.app.pojo.Setting;
import com.ixlero.app.pojo.Version;
import com.ixlero.app.service.HttpConnectionService;
import com.ixlero.app.service.LocaleService;
import com.ixlero.app.service.MoreService;
import com.ixlero.app.service.impl.HttpConnectionServiceImpl.CALLING_METHOD;
import com.ixlero.app.service.impl.LocaleServiceImpl.LANGUAGE_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class MoreServiceImpl implements MoreService{

	@Override
	public List<Setting> getSettingList() throws GeneralException {
		List<Setting> settingList = null;
		Cursor cursor = null;
		Exception _returnException = null;
		try {
			SQLiteDatabase sqLiteDatabase = GeneralServiceFactory.getSQLiteDatabaseService().getSQLiteDatabase();
			// With no database from the factory the method skips the query and returns null.
			if (sqLiteDatabase != null) {
				String table = "setting";
				String[] columns = {};
				String whereClause = "";
				String[] whereArgs = {};
				String groupBy = "";
				String having = "";
				String orderBy = "id";
				// An empty column array and empty clauses select every column of every setting
				// row, sorted by id.
				cursor = sqLiteDatabase.query(table, columns, whereClause, whereArgs, groupBy, having, orderBy);
				settingList = new ArrayList<Setting>();
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String type = cursor.getString(cursor.getColumnIndex("type"));
					String contentTc = cursor.getString(cursor.getColumnIndex("content_tc"));
					String contentEn = cursor.getString(cursor.getColumnIndex("content_en"));
					String publishStartDatetime = cursor.getString(cursor.getColumnIndex("publish_start_datetime"));
					String publishEndDatetime = cursor.getString(cursor.getColumnIndex("publish_end_datetime"));
					String createDatetime = cursor.getString(cursor.getColumnIndex("create_datetime"));
					// Each row keeps its type, Tc and En content and the publish window strings
					// exactly as stored; nothing is filtered by date here.
					Setting setting = new Setting(id, type, contentTc, contentEn, publishStartDatetime, publishEndDatetime, createDatetime);
					settingList.add(setting);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception exception) {
			_returnException = exception;
			exception.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (_returnException != null) {
			throw new GeneralException("1", _returnException.getMessage());
		}

		return settingList;
	}
	
	@Override
	public PPSAPIResult addNUpdateUser(String uuid, String userToken, LANGUAGE_TYPE languageType) throws GeneralException {
		LocaleService localeService = GeneralServiceFactory.getLocaleService();
		
		String url = ApiConstant.getAPI(ApiConstant.API_KEY.ADD_AND_UPDATE_USER);
		String[] parameterKeys = { "uuid", "userToken", "language", "clientType" };
		String[] parameterValues = { uuid, userToken, localeService.languageStringForHttp(languageType), "android" };

		Document responseXML = null;
		PPSAPIResult ppsAPIResult = null;

		HttpConnectionService httpConnectionService = GeneralServiceFactory.getHttpConnectionService(AndroidProjectApplication.application);
		responseXML = httpConnectionService.downloadXML(url, parameterKeys, parameterValues,
				CALLING_METHOD.POST);
		
		// A missing response gives GeneralException("1") with no message, unlike the database
		// paths which carry one.
		if (responseXML == null) {
			throw new GeneralException("1");
		}
		
		PPSGeneralParser ppsGeneralParser = new PPSGeneralParser();
		// The parsed PPSAPIResult is returned as is; whatever status it holds is left for the
		// caller to inspect.
		ppsAPIResult = ppsGeneralParser.parsePPSGeneralAPIResult(responseXML);
		
		return ppsAPIResult;
	}
	
	@Override
	public AppVersionAPIResult appVersionCheck(String version, LANGUAGE_TYPE languageType) throws GeneralException {
		LocaleService localeService = GeneralServiceFactory.getLocaleService();
		
		String url = ApiConstant.getAPI(ApiConstant.API_KEY.APP_VERSION_CHECKING);
		String[] parameterKeys = { "version", "language", "clientType" };
		// The caller's version string is posted unchanged with the language and client type.
		String[] parameterValues = { version, localeService.languageStringForHttp(languageType), "android" };

		Document responseXML = null;
		AppVersionAPIResult appVersionAPIResult = null;

		HttpConnectionService httpConnectionService = GeneralServiceFactory.getHttpConnectionService(AndroidProjectApplication.application);
		responseXML = httpConnectionService.downloadXML(url, parameterKeys, parameterValues,
				CALLING_METHOD.POST);
		
		// As with user registration, a null document becomes GeneralException("1") before the
		// parser runs.
		if (responseXML == null) {
			throw new GeneralException("1");
		}
		
		AppVersionParser appVersionParser = new AppVersionParser();
		appVersionAPIResult = appVersionParser.parseAppVersionAPIResult(responseXML);
		
		return appVersionAPIResult;
	}

	@Override
	public Version getDatabaseVersion() throws GeneralException {
		// Stays null when the table is empty or the database is missing.
		Version version = null;
		Cursor cursor = null;
		Exception _returnException = null;
		try {
			SQLiteDatabase sqLiteDatabase = GeneralServiceFactory.getSQLiteDatabaseService().getSQLiteDatabase();
			if (sqLiteDatabase != null) {
				String table = "version";
				String[] columns = {};
				String whereClause = "";
				String[] whereArgs = {};
				String groupBy = "";
				String having = "";
				String orderBy = "id";
				cursor = sqLiteDatabase.query(table, columns, whereClause, whereArgs, groupBy, having, orderBy);
				cursor.moveToFirst();
				// Each row overwrites version, so the result is the last row in id order; with
				// rows of id 1 and 2, row 2's issue and version parts are returned.
				while (cursor.isAfterLast() == false) {
					String issue = cursor.getString(cursor.getColumnIndex("issue"));
					String versionMajor = cursor.getString(cursor.getColumnIndex("version_major"));
					String versionMinor = cursor.getString(cursor.getColumnIndex("version_minor"));
					String versionRevision = cursor.getString(cursor.getColumnIndex("version_revision"));
					// Issue and the three version parts are read as strings and passed on without
					// conversion.
					version = new Version(issue, versionMajor, versionMinor, versionRevision);
					cursor.moveToNext();
				}
				cursor.close();
			}
			
		} catch (Exception exception) {
			_returnException = exception;
			exception.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Any query or column error is rethrown only after the finally block has closed the
		// cursor.
		if (_returnException != null) {
			throw new GeneralException("1", _returnException.getMessage());
		}

		return version;
	}

}
