/*
 * Checked exception that wraps the cause of a failure and records the int page number it belongs
 * to, readable through getPageNumber.
 */
package com.alsalio.lib.pdfview.exception;

public class PageRenderingException extends Exception {
    private final int pageNumber;

    public PageRenderingException(int pageNumber, Throwable cause) {
        super(cause);
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
