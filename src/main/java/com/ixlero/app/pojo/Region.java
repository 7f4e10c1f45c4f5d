/*
 * Serializable region with names in two languages and the id of its parent region, read-only after
 * construction.
 */
package com.ixlero.app.pojo;

import java.io.Serializable;

public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameTc;
	private String nameEn;
	private int parentRegionId;

	public Region(String nameTc, String nameEn, int parentRegionId) {
		this.nameTc = nameTc;
		this.nameEn = nameEn;
		this.parentRegionId = parentRegionId;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getNameTc() {
		return nameTc;
	}

	public int getParentRegionId() {
		return parentRegionId;
	}
}
