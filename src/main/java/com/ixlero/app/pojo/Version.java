/*
 * Serializable holder of an issue string and a version split into major, minor and revision parts,
 * each kept as a string. Nothing here parses or compares the parts. Ordering two versions needs
 * numeric conversion, since string order puts "10" before "9".
 */
package com.ixlero.app.pojo;

import java.io.Serializable;

public class Version implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String issue;
	private String version_major;
	private String version_minor;
	private String version_revision;
	
	/**
	 * All four arguments are strings in fixed positions, so swapping minor and revision compiles
	 * without complaint.
	 */
	public Version(String issue, String version_major, String version_minor, String version_revision)
	{
		super();
		this.issue = issue;
		this.version_major = version_major;
		this.version_minor = version_minor;
		this.version_revision = version_revision;
	}

	public String getIssue()
	{
		return issue;
	}

	public void setIssue(String issue)
	{
		this.issue = issue;
	}

	public String getVersion_major()
	{
		return version_major;
	}

	public void setVersion_major(String version_major)
	{
		this.version_major = version_major;
	}

	public String getVersion_minor()
	{
		return version_minor;
	}

	public void setVersion_minor(String version_minor)
	{
		this.version_minor = version_minor;
	}

	public String getVersion_revision()
	{
		return version_revision;
	}

	public void setVersion_revision(String version_revision)
	{
		this.version_revision = version_revision;
	}
	
	
}
