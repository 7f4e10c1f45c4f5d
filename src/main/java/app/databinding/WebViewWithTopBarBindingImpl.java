/*
 * Binds a layout with a close button above a web view. A full invalidation attaches one
 * ClickHandler to the close button. Any click it reports calls onTopBarClick on whatever listener
 * is set at that moment. Setting the listener only records dirty bit 1 and requests a rebind;
 * executeBindings acts on bit 2 alone, because the listener is read at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.general.WebViewWithTopBarFragmentListener;

import callback.ClickHandler;
import com.ixlero.app.R;

public class WebViewWithTopBarBindingImpl extends WebViewWithTopBarBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout root;
    /**
     * This handler is tagged with index 1, though onClick does not look at the index.
     */
    private final View.OnClickListener backClickListener;

    public WebViewWithTopBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 the root, 1 the close button and 2 the web view, which is
        // located by view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation flag that executeBindings checks.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(WebViewWithTopBarFragmentListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewIndex, View view) {
        WebViewWithTopBarFragmentListener webViewWithTopBarFragmentListener = this.listener;
        // With no listener set, the click is dropped.
        if (webViewWithTopBarFragmentListener != null) {
            webViewWithTopBarFragmentListener.onTopBarClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A listener change alone does not reach this step. Replacing the listener needs no
        // rebind, because onClick reads the field directly.
        if ((dirtyFlags & 2) != 0) {
            this.closeButton.setOnClickListener(backClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private WebViewWithTopBarBindingImpl(androidx.databinding.DataBindingComponent parent, View root, Object[] objArr) {
        super(parent, root, 0, (ImageView) objArr[1], (WebView) objArr[2]);
        // Starting at -1 and then calling invalidateAll leaves only bit 2 set for the first pass.
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) objArr[0];
        this.root.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        this.backClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts oIncludes = null;
        sIncludes = oIncludes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.webView, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 matches the id that setListener passes to notifyPropertyChanged. Other ids return
        // false.
        if (9 == variableId) {
            setListener((WebViewWithTopBarFragmentListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
