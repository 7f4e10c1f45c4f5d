/*
 * Serializable category with an id, a code and a name in two languages. localizedName asks the
 * shared locale service on every call, so it follows the current language.
 */
package com.ixlero.app.pojo;

import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.service.impl.LocaleServiceImpl;

import java.io.Serializable;

public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String nameTc;
	private String nameEn;
	private String code;

	public Category(int id, String nameTc, String nameEn, String code) {
		this.id = id;
		this.nameTc = nameTc;
		this.nameEn = nameEn;
		this.code = code;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the English name when the language is EN, and the TC name for any other language.
	 */
	public String localizedName() {
		LocaleServiceImpl.LANGUAGE_TYPE currentLang = GeneralServiceFactory.getLocaleService().getCurrentLanguageType();
		return (currentLang == LocaleServiceImpl.LANGUAGE_TYPE.EN) ? nameEn : nameTc;
	}
}
