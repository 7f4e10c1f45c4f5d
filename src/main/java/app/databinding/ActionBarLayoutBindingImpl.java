/*
 * Binds the action-bar layout: a LinearLayout root that holds an included action_bar layout, a
 * content container and a toolbar icon, and it passes the click listener and display model down to
 * the included binding. Each setter ORs a dirty bit into mDirtyFlags under the lock and requests a
 * rebind. executeBindings later takes and clears those bits and forwards only the values whose
 * bits are set. invalidateAll and hasPendingBindings also reach into the included binding, so the
 * two bindings rebind as one.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;
import app.text.NativeStrings;

public class ActionBarLayoutBindingImpl extends ActionBarLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized for the four views the layout maps: the root, the include, and the two views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root (index 0) holds one include, whose tag name comes from NativeStrings. It fills
        // bindings slot 1 from R.layout.action_bar.
        sIncludes.setIncludes(0
                , new String[]{NativeStrings.getString(8442)}
                , new int[]{1}
                , new int[]{R.layout.action_bar});
        // Views with ids go into bindings slots 2 and 3, matching the casts passed to the super
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerContent, 2);
        sViewsWithIds.put(R.id.toolbarIcon, 3);
    }

    // views

    @NonNull
    private final android.widget.LinearLayout containerLayout;

    /**
     * Bits are 0x1 for an included-binding change, 0x2 for the model, 0x4 for the listener and 0x8
     * for everything. The constructor's invalidateAll replaces this starting value with 0x8.
     */
    private long mDirtyFlags = -1L;


    public ActionBarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root view once and fills an array of four views, indexed as set up
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActionBarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 1 is the number of observed local fields; the included binding is local field 0.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[2]
                , (app.databinding.ActionBarBinding) bindings[1]
                , (android.widget.ImageView) bindings[3]
        );
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read, so the LinearLayout is not mapped again as a
        // binding view.
        this.containerLayout.setTag(null);
        // Links the included binding to this one, so it follows this binding's lifecycle owner.
        setContainedBinding(this.includedBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks in executeBindings, so the next pass forwards both the
            // listener and the model.
            mDirtyFlags = 0x8L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including 0x1, which neither mask in executeBindings tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included ActionBarBinding, the only observed field.
                return onChangeIncludedBinding((app.databinding.ActionBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedBinding(app.databinding.ActionBarBinding IncludedBinding, int fieldId) {
        // Field id 0 is the whole-object change. Other property changes of the included binding
        // are ignored here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable com.ixlero.app.general.ActionBarFragment.ActionBarClickListener Listener) {
        this.mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 1 is the same variable id that setVariable maps to the click listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable com.ixlero.app.general.ActionBarDisplayModel DisplayModel) {
        this.mActionBarModel = DisplayModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 6 is the variable id that setVariable maps to the model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed in one locked step, so a setter that runs during this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixlero.app.general.ActionBarDisplayModel model = mActionBarModel;
        com.ixlero.app.general.ActionBarFragment.ActionBarClickListener clickListener = mClickListener;
        // 0xc is 0x4 | 0x8. A new listener or a full invalidate forwards it; a model-only change
        // (0x2) does not.
        if ((dirtyFlags & 0xcL) != 0) {

            this.includedBinding.setClickListener(clickListener);
        }
        // 0xa is 0x2 | 0x8. For example, after setModel alone the flags are 0x2, so only this
        // branch runs.
        if ((dirtyFlags & 0xaL) != 0) {

            this.includedBinding.setDisplayModel(model);
        }
        // Runs the included binding's own pending bindings now, in the same pass.
        executeBindingsOn(includedBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so a caller can tell that this layout has no such
        // variable.
        if (1 == variableId) {
            setClickListener((com.ixlero.app.general.ActionBarFragment.ActionBarClickListener) variable);
        } else if (6 == variableId) {
            setModel((com.ixlero.app.general.ActionBarDisplayModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
