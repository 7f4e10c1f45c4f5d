/*
 * Wires four views of a message dialog to a click listener through four callbacks. Each
 * ClickHandler carries a source number, and onClick maps that number to one listener method. The
 * two edit texts and an inner container are found by view id through sViewsWithIds. Dirty bit 0x1
 * marks a new listener and 0x2 a full pass. Only the full pass, run from the constructor, attaches
 * the view listeners; the listener itself is read at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;

import callback.ClickHandler;

import com.ixlero.app.paymentsetup.personalisedmessage.PersonalisedMsgDialogFragment;

public class PersonalisedMsgDialogBinding extends PersonalisedMsgBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 5 to 7 of the eight-slot array from mapBindings; slots 0 to 4
        // hold the other views unpacked in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.firstEditText, 5);
        sViewsWithIds.put(R.id.secondEditText, 6);
        sViewsWithIds.put(R.id.container, 7);
    }

    private final FrameLayout mContainer;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;

    private long mDirtyFlags = -1L;

    public PersonalisedMsgDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 18 matches the id notified by setClickListener.
        if (18 == variableId) {
            setClickListener((PersonalisedMsgDialogFragment.PersonalisedMsgDialogClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(PersonalisedMsgDialogFragment.PersonalisedMsgDialogClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        PersonalisedMsgDialogFragment.PersonalisedMsgDialogClickListener listener = null;

        // Worked route: a tap on negativeButton reaches the ClickHandler numbered 3, so
        // onHelpClicked runs; with a null listener the tap is ignored.
        switch(sourceId) {
            case 1: {
                listener = clickListener;
                if (listener != null) listener.onSkipClicked();
                break;
            }
            case 2: {
                listener = clickListener;
                if (listener != null) listener.onBackClicked();
                break;
            }
            case 3: {
                listener = clickListener;
                if (listener != null) listener.onHelpClicked();
                break;
            }
            case 4: {
                listener = clickListener;
                if (listener != null) listener.onSubmitClicked();
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on the full pass: the title goes to source 1, the message to 2, positiveButton
        // to 4 and negativeButton to 3.
        if ((dirtyFlags & 0x2L) != 0) {
            mTitleView.setOnClickListener(mCallback1);
            mMessageView.setOnClickListener(mCallback2);
            positiveButton.setOnClickListener(mCallback4);
            negativeButton.setOnClickListener(mCallback3);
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

    private PersonalisedMsgDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the two buttons, the id-found container and both edit texts; the
        // root container, title and message stay private here.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[3]
                , (FrameLayout) bindings[7]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
        );
        this.mContainer = (FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTitleView = (TextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mMessageView = (TextView) bindings[2];
        this.mMessageView.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback4 = new ClickHandler(this, 4);
        invalidateAll();
    }

}
