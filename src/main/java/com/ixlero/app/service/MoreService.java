/*
 * Declares four calls: the Setting list, adding or updating a user by uuid, user token and
 * language, checking a version string against the server, and reading the database Version. Each
 * call can throw GeneralException.
 */
package com.ixlero.app.service;

import com.ixlero.app.exception.GeneralException;
import com.ixlero.app.pojo.AppVersionAPIResult;
import com.ixlero.app.pojo.PPSAPIResult;
import com.ixlero.app.pojo.Setting;
import com.ixlero.app.pojo.Version;
import com.ixlero.app.service.impl.LocaleServiceImpl;

import java.util.List;

public interface MoreService {
	List<Setting> getSettingList() throws GeneralException;

	PPSAPIResult addNUpdateUser(String uuid, String userToken, LocaleServiceImpl.LANGUAGE_TYPE languageType)
			throws GeneralException;

	AppVersionAPIResult appVersionCheck(String version, LocaleServiceImpl.LANGUAGE_TYPE languageType)
			throws GeneralException;

	Version getDatabaseVersion() throws GeneralException;
}
