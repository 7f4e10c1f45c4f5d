/*
 * Unchecked exception that carries a message and, optionally, a cause, so callers need not declare
 * or catch it.
 */
package com.alsalio.lib.pdfview.exception;

@Deprecated
public class FileNotFoundException extends RuntimeException {
    public FileNotFoundException(String message) {
        super(message);
    }

    public FileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
