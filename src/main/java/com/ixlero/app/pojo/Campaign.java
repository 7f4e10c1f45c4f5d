/*
 * Serializable holder of a campaign's status and URL; only the status has a getter.
 */
package com.ixlero.app.pojo;

import java.io.Serializable;

public class Campaign implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String url;

	public Campaign(String status, String url) {
		this.status = status;
		this.url = url;
	}

	public String getStatus() {
		return status;
	}
}
