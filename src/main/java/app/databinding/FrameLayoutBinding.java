/*
 * Binds a layout made of a root FrameLayout and a container FrameLayout, with no variables and no
 * observed data. The constructor maps both views, clears their lookup tags and invalidates. Each
 * later rebind only clears the single dirty bit, so binding passes never touch the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;

public class FrameLayoutBinding extends FrameLayoutBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container is found by its view id and stored in slot 1; slot 0 holds the root
        // FrameLayout, found through its layout tag.
        sViewsWithIds.put(R.id.container, 1);
    }

    private final FrameLayout frameLayout;

    private long dirtyFlags = -1L;

    public FrameLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The bindings array has two slots: the root at 0 and the container at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    private FrameLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                /* numBoundBindings */ 0,
                /* container */ (FrameLayout) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, now that the view has been
        // found.
        this.frameLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. Setting it marks a rebind as pending, and hasPendingBindings
            // reports that until executeBindings resets the flags to zero.
            dirtyFlags = 0x1L;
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
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
