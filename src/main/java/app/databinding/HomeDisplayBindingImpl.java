/*
 * Binds a home display model and a click listener onto an included bottom tab binding. Each setter
 * stores its variable, sets a dirty bit and requests a rebind. executeBindings takes and clears
 * the bits under the lock, pushes only the changed values into the header, then runs the header's
 * own pending bindings. The bits are 0x1 for a header change, 0x2 for the display model, 0x4 for
 * the listener and 0x8 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;

import com.ixlero.app.home.BottomTabModel;
import com.ixlero.app.home.HomeActivity;
import com.ixlero.app.home.HomeDisplayModel;

public class HomeDisplayBindingImpl extends HomeDisplayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // One include sits under the root view at slot 0: the home_bottom_tab layout becomes the
        // binding in slot 1 of the four-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                            , new String[] {app.text.NativeStrings.a(8830)}
                            , new int[] {1}
                            , new int[] {R.layout.home_bottom_tab});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 2);
        sViewsWithIds.put(R.id.container_frame, 3);
    }

    // views
    @NonNull
    private final LinearLayout contentHolder;
    private long mDirtyFlags = -1L;

    public HomeDisplayBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns four slots: 0 the root
        // LinearLayout, 1 the header binding, 2 content_frame, 3 container_frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the header be watched as field 0, the case handled in
        // onFieldChange; slot 3 becomes containerLayout and slot 2 contentLayout.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[3]
                , (BottomTabBinding) bindings[1]
                , (FrameLayout) bindings[2]
                );
        // initialize variables
        this.contentHolder = (LinearLayout) bindings[0];
        this.contentHolder.setTag(null);
        setContainedBinding(this.header);
        // set root
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resetting to 0x8 alone is enough for a full refresh, because 0x8 is inside both
                // masks, 0xa and 0xc, that executeBindings checks.
                mDirtyFlags = 0x8L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((BottomTabBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(BottomTabBinding HeaderComponent, int fieldId) {
        // Only fieldId 0 counts as a change: it sets 0x1 and returns true so a rebind is
        // requested. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /*
     * Variable DisplayModel
     */
    
    @Override
    public void setDisplayModel(@Nullable HomeDisplayModel DisplayModel) {
        this.displayModel = DisplayModel;
        // update flag
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    
    /*
     * Variable ClickListener
     */
    
    @Override
    public void setClickListener(@Nullable HomeActivity.OnViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        // update flag
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    
    /*
     * Executing Bindings
     */
    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set by a setter during this
            // pass survive for the next one.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        // variables
        @Nullable HomeDisplayModel displayModel = this.displayModel;
        @Nullable HomeActivity.OnViewClickListener clickListener = this.clickListener;
        
        // concrete sub variables
        @Nullable BottomTabModel displayModelBottomTabModel = null;
        // 0xa is the display model bit 0x2 plus the full-invalidation bit 0x8. Example:
        // setDisplayModel alone leaves the flags at 0x2, so this block runs and the 0xc block does
        // not; a null model hands the header a null bottom tab model.
        if ((dirtyFlags & 0xaL) != 0) {
            if (displayModel != null) {
                // read displayModel.bottomTabModel
                displayModelBottomTabModel = displayModel.getBottomTab();
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.header.setModel(displayModelBottomTabModel);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.header.setListener(clickListener);
        }
        // Runs on every pass, so work pending inside the header is applied even when no bit here
        // is set.
        executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 6 and 13 are the ones the setters pass to notifyPropertyChanged; any other id stores
        // nothing and returns false.
        if (6 == variableId) {
            setDisplayModel((HomeDisplayModel) variable);
        } else if (13 == variableId) {
            setClickListener((HomeActivity.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
