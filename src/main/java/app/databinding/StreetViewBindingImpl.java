/*
 * Binds a screen with one action button to a listener that receives its clicks. setListener stores
 * the listener and sets bit 0x1, invalidateAll sets 0x2, and only 0x2 makes executeBindings attach
 * the single click handler to the button. onClick reads the listener when the click happens, so
 * replacing it needs no rebinding of the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import com.ixlero.app.general.StreetViewActivity;

public class StreetViewBindingImpl extends StreetViewBinding implements ClickHandler.ClickCallback {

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
    private final ConstraintLayout rootLayout;

    /**
     * clickListener
     */
    private final View.OnClickListener clickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * StreetViewBindingImpl
     *
     * @param bindingComponent binding component
     * @param root             root
     */
    public StreetViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 2 views: 0 the root layout, 1 the action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full refresh bit; the 0x1 from setListener leads to a pass that changes
            // nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(StreetViewActivity.OnViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * onClick
     *
     * @param id    id
     * @param v     v
     */
    @Override
    public final void onClick(int id, View v) {
        // With only one handler, every click id goes to onBackClick; a null listener makes the
        // click do nothing.
        StreetViewActivity.OnViewClickListener onViewClickListener = this.listener;
        if (onViewClickListener != null) {
            onViewClickListener.onBackClick();
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The handler is attached only on a full refresh, the first time through the constructor's
        // invalidateAll.
        if ((j & 0x2L) != 0L) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * <p>Constructor for StreetViewBindingImpl.</p>
     *
     * @param bindingComponent {@link androidx.databinding.DataBindingComponent} object.
     * @param root             {@link android.view.View} object.
     * @param bindings         {@link java.lang.Object} object.
     */
    private StreetViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        // -1 marks everything dirty until invalidateAll sets 0x2.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // The id 1 is ignored by onClick, which handles every click alike.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 matches the id setListener passes to notifyPropertyChanged; other ids return false.
        if (13 == variableId) {
            setListener((StreetViewActivity.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
