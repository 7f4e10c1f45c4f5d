/*
 * Binds an icon and a close button to a listener by routing both view clicks through ClickHandler
 * objects into onClick, which picks the listener method by source number. Dirty bits decide the
 * work: 0x1 marks a new listener and 0x2 a full pass. Only the full pass attaches the view
 * listeners. Because onClick reads mListener at tap time, swapping the listener needs no view
 * work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

import com.ixlero.app.home.AdvDialogFragment;

public class AdvDialogBinding extends AdvDialogBaseBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView mCloseButton;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    /**
     * Starts with every bit set, but the constructor ends with invalidateAll, which replaces it
     * with 2.
     */
    private long mDirtyFlags = -1L;

    public AdvDialogBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the three views of root into an array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(AdvDialogFragment.OnViewClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // 13 is the same id that setVariable accepts for the listener.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        AdvDialogFragment.OnViewClickListener listener = null;

        // Source 1 comes from the icon and source 2 from the close button; a null listener makes
        // the tap do nothing.
        switch(sourceId) {
            case 1: {
                listener = mListener;
                if (listener != null) listener.onActionClicked();
                break;
            }
            case 2: {
                listener = mListener;
                if (listener != null) listener.onCloseClicked();
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setter that runs during binding
            // sets fresh bits for the next pass instead of having them wiped after this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listener changes set only 0x1, which this mask ignores, so view listeners are attached
        // once, on the full pass.
        if ((dirtyFlags & 0x2L) != 0) {
            mCloseButton.setOnClickListener(mCallback2);
            mIcon.setOnClickListener(mCallback1);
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

    private AdvDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[0]
        );
        this.mCloseButton = (ImageView) bindings[2];
        this.mCloseButton.setTag(null);
        this.mIcon.setTag(null);
        this.mContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the variable does not belong to this
        // layout.
        if (13 == variableId) {
            setListener((AdvDialogFragment.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
