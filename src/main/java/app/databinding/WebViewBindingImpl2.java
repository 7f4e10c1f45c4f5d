/*
 * Binds a frame layout that contains a web view, with no variables and no observed data. The
 * constructor takes the root and the web view from the bindings array and runs invalidateAll, and
 * executeBindings only clears the dirty bit, so the binding just holds the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;

public class WebViewBindingImpl2 extends WebViewBinding {

    /**
     * sViewsWithIds
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * sIncludes
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * dirtyFlags
     */
    private long dirtyFlags;

    /**
     * rootLayout
     */
    private final FrameLayout rootLayout;

    static {
        sIncludes = null;
        // web_view is located by id and stored in slot 1, which the constructor casts to WebView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
    }

    /**
     * WebViewBindingImpl2
     *
     * @param bindingComponent binding component
     * @param root             root
     */
    public WebViewBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 2 slots: 0 the root frame, 1 the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit is only cleared by executeBindings; no view depends on it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; clearing the bit makes hasPendingBindings report false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * <p>Constructor for WebViewBindingImpl2.</p>
     *
     * @param bindingComponent {@link androidx.databinding.DataBindingComponent} object.
     * @param root             {@link android.view.View} object.
     * @param bindings         {@link java.lang.Object} object.
     */
    private WebViewBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1]);
        // -1 marks everything dirty until invalidateAll sets 0x1.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and ignores the value, so any variable looks accepted although
        // none is stored.
        return true;
    }
}
