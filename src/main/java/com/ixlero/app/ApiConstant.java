/*
 * Builds the app's server URLs from a fixed link type. The first call to initApiConstant or
 * getDomain picks a static domain from currentLinkType and, in the same pass, fills the
 * version-checking URL. getAPI and ppsImageLink then add paths to that domain. The web page,
 * coupon check and coupon page URLs are instead picked straight from fixed strings by link type,
 * and the web page URL also depends on the current language from the locale service.
 */
package com.ixlero.app;

import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.service.impl.LocaleServiceImpl;
import com.ixlero.app.util.StringUtil;

public class ApiConstant {

	private static final String LOCAL_UAT_DOMAIN = "http://uat.vendor.example/pps";
	private static final String PRODUCTION_DOMAIN = "https://cms.payments.example/pps";
		
	/**
	 * Null until the first initApiConstant or getDomain call, and shared by every builder that
	 * goes through getDomain.
	 */
	private static String apiDomain = null;
	
	/*API Prefix*/
	private static final String ADD_AND_UPDATE_USER_API_PREFIX = "/api/addNUpdateUser.do";
	private static final String APP_VERSION_CHECKING_API_PREFIX = "/api/checkVersion.do";
	
	/* API ENUM */
	public enum API_KEY {
		ADD_AND_UPDATE_USER, APP_VERSION_CHECKING
	}
	
	/* Link Type */
	public enum LINK_TYPE {
		LOCAL_UAT, PRODUCTION, PRODUCTION_PREVIEW
	};
	
	//===========DEFINE CURRENT SVR TYPE HERE==========//
	public static final LINK_TYPE currentLinkType = LINK_TYPE.PRODUCTION;
	
	/* API final */
	public static String DATABASE_VERSION_CHECKING = "/version/version.xml";
	/**
	 * Stays null until initApiLink runs, so read it only after initApiConstant or getDomain has
	 * been called.
	 */
	public static String API_DATABASE_VERSION_CHECKING;
	
	public static String DATABASE_VERSION_CHECKING_PREVIEW = "/version/Previewversion.xml";
	
	public static void initApiConstant() {
		// Only the first call, made while the domain is unset, picks the domain and builds the
		// version link; later calls change nothing.
		if (StringUtil.isStringEmpty(apiDomain)) {
			
			switch (currentLinkType) {

			case LOCAL_UAT:
				apiDomain = LOCAL_UAT_DOMAIN;
				break;
			case PRODUCTION:
				apiDomain = PRODUCTION_DOMAIN;
				break;
			// The preview type shares the production domain; only the version file path differs,
			// and initApiLink chooses it.
			case PRODUCTION_PREVIEW:
				apiDomain = PRODUCTION_DOMAIN;
				break;
			default:
				apiDomain = LOCAL_UAT_DOMAIN;
				break;
			}
			
			initApiLink();
		}
	}
	
	/**
	 * Must run after apiDomain is set, or the result starts with "null"; for PRODUCTION it gives
	 * PRODUCTION_DOMAIN followed by "/version/version.xml".
	 */
	private static void initApiLink() {
		switch (currentLinkType) {

		case PRODUCTION:
			API_DATABASE_VERSION_CHECKING = apiDomain
					+ DATABASE_VERSION_CHECKING;
			break;
		case PRODUCTION_PREVIEW:
			API_DATABASE_VERSION_CHECKING = apiDomain
					+ DATABASE_VERSION_CHECKING_PREVIEW;
			break;
		default:
			API_DATABASE_VERSION_CHECKING = apiDomain
					+ DATABASE_VERSION_CHECKING;
			break;
		}
	}

	public static String getDomain() {
		// Makes the same choice as initApiConstant, so either entry point leaves the same domain
		// and version link.
		if (apiDomain == null) {
			switch (currentLinkType) {

			case LOCAL_UAT:
				apiDomain = LOCAL_UAT_DOMAIN;
				break;
			case PRODUCTION:
				apiDomain = PRODUCTION_DOMAIN;
				break;
			case PRODUCTION_PREVIEW:
				apiDomain = PRODUCTION_DOMAIN;
				break;
			default:
				apiDomain = LOCAL_UAT_DOMAIN;
				break;
			}
			initApiLink();
		}
		

		return apiDomain;
	}
	
	/**
	 * Returns an empty string for a null key or a key with no branch; APP_VERSION_CHECKING gives
	 * the domain followed by "/api/checkVersion.do".
	 */
	public static String getAPI(API_KEY apiKey){
		String urlStr = "";
		
		if (apiKey != null) {
			
			if (apiKey.equals(API_KEY.ADD_AND_UPDATE_USER)) {
				urlStr = getDomain() + ADD_AND_UPDATE_USER_API_PREFIX;
			} else if (apiKey.equals(API_KEY.APP_VERSION_CHECKING)) {
				urlStr = getDomain() + APP_VERSION_CHECKING_API_PREFIX;
			}			
		}
		
		return urlStr;
	}
	
	/**
	 * Adds the file name as given, with no encoding.
	 */
	public static String ppsImageLink(String imageFileName) {
		return ApiConstant.getDomain() + "/image/" + imageFileName;
	}
	
	

	public static String getWebPageAPI() {
		LocaleServiceImpl.LANGUAGE_TYPE currentLang = GeneralServiceFactory.getLocaleService().getCurrentLanguageType();
		
		String link = ""; 
		
		// Any language other than EN, including null, takes the ccLOCALE=2 links.
		if (currentLang == LocaleServiceImpl.LANGUAGE_TYPE.EN) {
			if (currentLinkType == LINK_TYPE.PRODUCTION) {
				link = "https://www.payments.example/pps/PPSLogin?ccLOCALE=1&dev=androidApp";
			} else if (currentLinkType == LINK_TYPE.PRODUCTION_PREVIEW){
				link = "https://uat.payments.example/pps/PPSLogin?ccLOCALE=1&dev=androidApp";
			} else {
				link = "https://uat.payments.example/pps/PPSLogin?ccLOCALE=1&dev=androidApp";
			}
		} else {
			if (currentLinkType == LINK_TYPE.PRODUCTION) {
				link = "https://www.payments.example/pps/PPSLogin?ccLOCALE=2&dev=androidApp";
			} else if (currentLinkType == LINK_TYPE.PRODUCTION_PREVIEW){
				link = "https://uat.payments.example/pps/PPSLogin?ccLOCALE=2&dev=androidApp";
			} else {
				link = "https://uat.payments.example/pps/PPSLogin?ccLOCALE=2&dev=androidApp";
			}
		}
		
		return link;
	}
	
	/**
	 * Does not use apiDomain, so it gives the same result before or after initialization.
	 */
	public static String getCouponPageAPI() {

		String couponurl = "";
		
		switch (currentLinkType) {
		case LOCAL_UAT:
			couponurl = "http://uat.vendor.example/pps/api/checkCampaign.do";
			break;
		case PRODUCTION:
			couponurl = "https://cms.payments.example/pps/api/checkCampaign.do";
			break;
		case PRODUCTION_PREVIEW:
			couponurl = "https://cms.payments.example/pps/api/checkCampaign.do";
			break;
		default:
			couponurl = "http://uat.vendor.example/pps/api/checkCampaign.do";
			break;
		}
		
		return couponurl;
	}
	
	public static String couponPage() {
		String couponurl = "";

		switch (currentLinkType) {
		case LOCAL_UAT:
			couponurl = "http://uat.vendor.example/pps/web/campaign/option.do";
			break;
		case PRODUCTION:
			couponurl = "https://cms.payments.example/pps/web/campaign/option.do";
			break;
		case PRODUCTION_PREVIEW:
			couponurl = "https://cms.payments.example/pps/web/campaign/option.do";
			break;
		default:
			couponurl = "http://uat.vendor.example/pps/web/campaign/option.do";
			break;
		}

		return couponurl;
	}
}
