/*
 * Serializable result of a database version check: an issue value, the version and the database
 * link, fixed at construction.
 */
package com.ixlero.app.pojo;

import java.io.Serializable;

public class DatabaseVersionCheckResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issue;
	private String version;
	private String dbLink;

	public DatabaseVersionCheckResult(String issue, String version, String dbLink) {
		this.issue = issue;
		this.version = version;
		this.dbLink = dbLink;
	}

	public String getIssue() {
		return issue;
	}

	public String getVersion() {
		return version;
	}

	public String getDbLink() {
		return dbLink;
	}

	/**
	 * Lists all three fields in one line for logging.
	 */
	@Override
	public String toString() {
		return "DatabaseVersionCheckResult [issue=" + issue + ", version=" + version + ", dbLink=" + dbLink + "]";
	}
}
