/*
 * Serializable holder of a status string and English, Tc and Sc message strings, filled by
 * PPSGeneralParser from <pps> response tags. All fields stay mutable through the setters.
 */
package com.ixlero.app.pojo;

import java.io.Serializable;

public class PPSAPIResult implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String status;
	private String messageEn;
	private String messageTc;
	private String messageSc;
	
	/**
	 * This status-only constructor leaves all three messages null.
	 */
	public PPSAPIResult( String status ) {
		super();
		this.status = status;
	}
	
	public PPSAPIResult( String status, String messageEn, String messageTc, String messageSc ) {
		super();
		this.status = status;
		this.messageEn = messageEn;
		this.messageTc = messageTc;
		this.messageSc = messageSc;
	}
	
	public String getStatus( )
	{
		return status;
	}
	public void setStatus( String status )
	{
		this.status = status;
	}
	public String getMessageEn( )
	{
		return messageEn;
	}
	public void setMessageEn( String messageEn )
	{
		this.messageEn = messageEn;
	}
	public String getMessageTc( )
	{
		return messageTc;
	}
	public void setMessageTc( String messageTc )
	{
		this.messageTc = messageTc;
	}
	public String getMessageSc( )
	{
		return messageSc;
	}
	public void setMessageSc( String messageSc )
	{
		this.messageSc = messageSc;
	}

	@Override
	public String toString( )
	{
		// Output is labelled "PPSGeneralAPIResult", not the class name, so log searches need that
		// text.
		return "PPSGeneralAPIResult [status=" + status + ", messageEn=" + messageEn + ", messageTc=" + messageTc + ", messageSc=" + messageSc + "]";
	}
	
}
