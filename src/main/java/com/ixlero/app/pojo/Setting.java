/*
 * Serializable setting with an id, a type, content in two languages and three datetimes kept as
 * plain strings. Only the type and the two contents have getters. The id and the datetimes are set
 * but never read here.
 */
package com.ixlero.app.pojo;

import java.io.Serializable;

public class Setting implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String type;
	private String contentTc;
	private String contentEn;
	private String publishStartDatetime;
	private String publishEndDatetime;
	private String createDatetime;

	public Setting(int id, String type, String contentTc, String contentEn, String publishStartDatetime,
			String publishEndDatetime, String createDatetime) {
		this.id = id;
		this.type = type;
		this.contentTc = contentTc;
		this.contentEn = contentEn;
		this.publishStartDatetime = publishStartDatetime;
		this.publishEndDatetime = publishEndDatetime;
		this.createDatetime = createDatetime;
	}

	public String getType() {
		return type;
	}

	public String getContentTc() {
		return contentTc;
	}

	public String getContentEn() {
		return contentEn;
	}
}
