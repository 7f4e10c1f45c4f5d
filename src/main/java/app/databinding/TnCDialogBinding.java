/*
 * Binds a terms dialog to a view model exposing three LiveData values and to a click listener.
 * LiveData changes arrive through onFieldChange and the setters mark their own bits.
 * executeBindings clears the accumulated bits and updates only the dependent views. Two
 * ClickHandler instances route clicks on mTitle and mSubtitle to onClick, which calls whichever
 * listener is current at that moment. Bits: 0x1 agree-enabled, 0x2 title text, 0x4 error state,
 * 0x8 listener, 0x10 view model, 0x20 full refresh.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

import com.ixlero.app.R;
import com.ixlero.ppscore.bindingadapter.ButtonBindingAdapterKt;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;

public class TnCDialogBinding extends TnCBaseBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression are located by id and stored at indexes
        // 5, 6 and 7 of the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.agreeSpace, 5);
        sViewsWithIds.put(R.id.rejectSpace, 6);
        sViewsWithIds.put(R.id.buttons, 7);
    }

    // views

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // OnClickListener for buttons
    private final android.view.View.OnClickListener firstCallback;
    private final android.view.View.OnClickListener secondCallback;

    /**
     * Starts with all bits set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public TnCDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Eight views are mapped: the tagged ones at indexes 0 to 4 and the id-only ones at 5 to
        // 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TnCDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Three local fields are reserved for the three LiveData observers, with ids 0 to 2 as
        // handled in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.core.widget.NestedScrollView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.webkit.WebView) bindings[1]
        );
        this.mTitle.setTag(null);
        this.mSubtitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mBody.setTag(null);
        this.mWebView.setTag(null);
        setRootTag(root);
        // listeners
        firstCallback = new ClickHandler(this, 1);
        // Each handler gets this binding and a numeric id that onClick switches on.
        secondCallback = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x20 still rebinds everything, because each mask tested in
            // executeBindings includes that bit.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the LiveData objects registered in executeBindings for
        // agree-enabled, title text and error state; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLiveDataBit1((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeLiveDataBit2((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeLiveDataBit4((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLiveDataBit1(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks the bit; returning true
        // asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveDataBit2(androidx.lifecycle.LiveData<java.lang.Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveDataBit4(androidx.lifecycle.LiveData<java.lang.Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26 and 28 are the same ones the setters announce with notifyPropertyChanged; other
        // ids return false.
        if (26 == variableId) {
            setListener((com.ixlero.app.paymentsetup.tnc.TnCDialogFragment.TnCDialogFragmentClickListener) variable);
        } else if (28 == variableId) {
            setViewModel((com.ixlero.app.paymentsetup.tnc.TnCViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable com.ixlero.app.paymentsetup.tnc.TnCDialogFragment.TnCDialogFragmentClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // The listener bit is in none of the masks below, so a new listener causes no view
            // update. onClick reads mListener at the time of the click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.ixlero.app.paymentsetup.tnc.TnCViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // A new view model sets 0x10, which every LiveData mask contains, so all three
            // LiveData are fetched again and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsAgreeEnabledGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsInErrorStateGetValue = false;
        boolean notInErrorState = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTitleTextGetValue = 0;
        com.ixlero.app.paymentsetup.tnc.TnCViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAgreeEnabled = null;
        java.lang.Boolean ViewModelIsAgreeEnabledGetValue = null;
        java.lang.Boolean ViewModelIsInErrorStateGetValue = null;
        java.lang.Integer ViewModelTitleTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsInErrorState = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTitleText = null;

        // 0x37 is every bit except the listener bit. Skipping the block leaves the defaults false,
        // 0 and null, which go unused because the view updates below test the same narrower masks.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAgreeEnabled()
                        viewModelIsAgreeEnabled = viewModel.isAgreeEnabled();
                    }
                    // Registers the current LiveData under local field 0, or null when there is no
                    // view model, so later changes call onFieldChange with that id. This replaces
                    // whatever was registered there before.
                    updateLiveDataRegistration(0, viewModelIsAgreeEnabled);


                    if (viewModelIsAgreeEnabled != null) {
                        // read viewModel.isAgreeEnabled().getValue()
                        ViewModelIsAgreeEnabledGetValue = viewModelIsAgreeEnabled.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAgreeEnabled().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsAgreeEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsAgreeEnabledGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitleText()
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    updateLiveDataRegistration(1, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.getTitleText().getValue()
                        ViewModelTitleTextGetValue = viewModelTitleText.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTitleText().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTitleTextGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelTitleTextGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInErrorState()
                        viewModelIsInErrorState = viewModel.isInErrorState();
                    }
                    updateLiveDataRegistration(2, viewModelIsInErrorState);


                    if (viewModelIsInErrorState != null) {
                        // read viewModel.isInErrorState().getValue()
                        ViewModelIsInErrorStateGetValue = viewModelIsInErrorState.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInErrorState().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsInErrorStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsInErrorStateGetValue);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isInErrorState().getValue())
                notInErrorState = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelIsInErrorStateGetValue);
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // The same flag drives both the enabled state and the style adapter, so the two never
            // disagree.
            mTitle.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAgreeEnabledGetValue);
            ButtonBindingAdapterKt.setEnabledStyle(mTitle, androidxDatabindingViewDataBindingSafeUnboxViewModelIsAgreeEnabledGetValue);
        }
        // The click listeners and the body text color depend on no variable, so they are set only
        // on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mTitle.setOnClickListener(firstCallback);
            this.mSubtitle.setOnClickListener(secondCallback);
            {
                android.widget.TextView textView = this.mBody;
                textView.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(textView, R.color.text_or_button_primary));
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The Integer goes to the int overload of TextView.setText, which treats it as a
            // string resource id.
            this.mTitle.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // mBody gets the error flag and mWebView its negation. An error of true passes true
            // and false; false or null passes false and true.
            ViewBindingAdapterKt.setVisible(this.mBody, androidxDatabindingViewDataBindingSafeUnboxViewModelIsInErrorStateGetValue);
            ViewBindingAdapterKt.setVisible(this.mWebView, notInErrorState);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {

        // Case 1 calls onAcceptClick and case 2 calls onDeclineClick on the listener read at click
        // time. With no listener set the click does nothing, and any other id is ignored.
        switch(sourceId) {
            case 1: {
                com.ixlero.app.paymentsetup.tnc.TnCDialogFragment.TnCDialogFragmentClickListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onAcceptClick();
                }
                break;
            }
            case 2: {
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                com.ixlero.app.paymentsetup.tnc.TnCDialogFragment.TnCDialogFragmentClickListener listener = mListener;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onDeclineClick();
                }
                break;
            }
        }
    }
}
