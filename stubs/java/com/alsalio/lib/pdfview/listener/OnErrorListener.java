// Stand-in for com.alsalio.lib.pdfview.listener.OnErrorListener (the PDF view library whose
// exception classes are in src/main/java/com/alsalio/lib/pdfview/exception): told when a document
// can't be loaded. Set by home/pdfViewer/PdfViewerActivity.kt through PDFView.Configurator.onError.
package com.alsalio.lib.pdfview.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
