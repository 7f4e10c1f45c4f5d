package com.ixlero.app.exception;

/**
 * Checked exception of the service layer: a status code ("1", "FAIL", ...) and the messages the server or the
 * failing call gave.
 */
public class GeneralException extends Exception {

	private static final long serialVersionUID = 1L;

	public GeneralException(String status) {
		super(status);
	}

	public GeneralException(String status, String message) {
		super(status + ": " + message);
	}

	public GeneralException(String status, String message, String message2, String message3) {
		super(status + ": " + message + " / " + message2 + " / " + message3);
	}
}
