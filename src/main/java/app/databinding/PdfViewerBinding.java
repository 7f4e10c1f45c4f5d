/*
 * Binds the PDF viewer layout: a close image whose clicks pass through a ClickHandler to the
 * listener's onBackClicked, and a page text whose color comes from a color resource. setListener,
 * or setVariable with id 13, stores the listener. Clicks read the listener at the moment of the
 * click, so a new listener needs no view update to take effect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsalio.lib.pdfview.PDFView;
import com.ixlero.app.home.pdfViewer.PdfViewerActivity;

import com.ixlero.app.R;
import callback.ClickHandler;

public class PdfViewerBinding extends PdfViewerBaseBinding implements ClickHandler.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only pdfView is looked up by id, in slot 3. Slots 0 to 2 (container, page text, close image)
    // are found through layout tags.
    sViewsWithIds.put(R.id.pdfView, 3);
  }

  private final ImageView closeImage;

  private final View.OnClickListener clickListener;

  private long dirtyFlags = -1L;

  public PdfViewerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
        sIncludes, sViewsWithIds));
  }

  private PdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        /* numBoundBindings */ 0,
        /* container */ (LinearLayout) bindings[0],
        /* pdfView */ (PDFView) bindings[3],
        /* pageText */ (TextView) bindings[1]
    );
    this.closeImage = (ImageView) bindings[2];
    this.closeImage.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.pageText.setTag(null);
    setRootTag(root);

    // ClickHandler calls onClick with source id 1; the id is not checked because the close image
    // is the only view given this listener.
    clickListener = new ClickHandler(this, 1);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks the one-time setup of the click listener and text color. 0x1, set by
      // setListener, causes no view work in executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object mLocalFieldObject, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setListener(PdfViewerActivity.OnViewClickListener onViewClickListener) {
    this.listener = onViewClickListener;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg0) {
    // The local copy keeps the null check and the call on the same object.
    final PdfViewerActivity.OnViewClickListener listenerLocal = listener;
    if (listenerLocal != null) {
      listenerLocal.onBackClicked();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlagsLocal = 0;
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }

    // Only a full invalidation applies this setup, so setting a new listener does not repeat it.
    if ((dirtyFlagsLocal & 0x2L) != 0) {
      this.closeImage.setOnClickListener(clickListener);
      this.pageText.setTextColor(getColorFromResource(pageText, R.color.pageTextColor));
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (13 == variableId) {
      setListener((PdfViewerActivity.OnViewClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
