/*
 * Base binding for the PDF viewer layout. It exposes the container, the PDFView and the page text
 * view, and holds the click listener that subclasses store through setListener. The static inflate
 * inflates R.layout.pdf_viewer with no binding component and returns the binding the data-binding
 * library creates for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsalio.lib.pdfview.PDFView;
import com.ixlero.app.home.pdfViewer.PdfViewerActivity;
import com.ixlero.app.R;

public abstract class PdfViewerBaseBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final PDFView pdfView;

  public final TextView pageText;

  /**
   * Read at click time by the subclass; while it is null, clicks are ignored.
   */
  protected PdfViewerActivity.OnViewClickListener listener;

  protected PdfViewerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, PDFView pdfView, TextView pageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.pdfView = pdfView;
    this.pageText = pageText;
  }

  public abstract void setListener(PdfViewerActivity.OnViewClickListener listener);

  public static PdfViewerBaseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<PdfViewerBaseBinding>inflateInternal(inflater, R.layout.pdf_viewer,
        root, attachToRoot, null);
  }
}
