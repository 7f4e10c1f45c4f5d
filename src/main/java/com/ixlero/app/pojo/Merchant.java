/*
 * Serializable merchant with an id, a code and names in two languages. Its getters expose the code
 * and both names.
 */
package com.ixlero.app.pojo;

import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.service.impl.LocaleServiceImpl;

import java.io.Serializable;

public class Merchant implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String code;
	private String nameTc;
	private String nameEn;

	public Merchant(int id, String code, String nameTc, String nameEn) {
		this.id = id;
		this.code = code;
		this.nameTc = nameTc;
		this.nameEn = nameEn;
	}

	public String getCode() {
		return code;
	}

	public String getNameTc() {
		return nameTc;
	}

	public String getNameEn() {
		return nameEn;
	}

	/**
	 * Reads the current language from the shared locale service on every call. It returns the
	 * English name for EN and the TC name otherwise.
	 */
	public String localizedName() {
		LocaleServiceImpl.LANGUAGE_TYPE currentLang = GeneralServiceFactory.getLocaleService().getCurrentLanguageType();
		return (currentLang == LocaleServiceImpl.LANGUAGE_TYPE.EN) ? nameEn : nameTc;
	}
}
