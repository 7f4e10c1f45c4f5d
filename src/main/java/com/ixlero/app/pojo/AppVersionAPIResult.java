/*
 * Serializable result of an app version check: status, error message and link, set once in the
 * constructor and read through getters.
 */
package com.ixlero.app.pojo;

import java.io.Serializable;

public class AppVersionAPIResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String errMsg;
	private String link;

	public AppVersionAPIResult(String status, String errMsg, String link) {
		this.status = status;
		this.errMsg = errMsg;
		this.link = link;
	}

	public String getStatus() {
		return status;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getLink() {
		return link;
	}
}
