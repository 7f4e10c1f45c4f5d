/*
 * Binds the biometric-creation layout to its view model and click listener. Setters and observed
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, and for each relevant bit it rereads one LiveData,
 * re-registers the observer for it and pushes the value into a view. Data also flows back: three
 * inverse listeners copy the check box and the two edit texts into the view model's
 * MutableLiveData. Four ClickHandler instances route view clicks through onClick to the click
 * listener by source id.
 */
package app.databinding;

import com.ixlero.app.R;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class BiometricCreateBindingImpl extends BiometricCreateBinding implements app.callback.ClickHandler.ClickCallback {

    /**
     * No included layouts, so mapBindings only resolves views from this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These views are located by resource id rather than by binding tag, each at its mapped
        // slot in the bindings array, so error_text lands at index 9 and title_text at index 12.
        // executeBindings never writes to these four views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_text, 9);
        sViewsWithIds.put(R.id.description_text, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.title_text, 12);
    }

    /**
     * Root ConstraintLayout taken from bindings[0]; it is used only in the constructor to clear
     * its tag.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayary;

    /**
     * Each of these four listeners is a ClickHandler built with this binding and a source id (back
     * 3, next 4, submit 2, hint 1), and clicks come back into onClick with that id.
     */
    private final View.OnClickListener onBackClickListener;

    private final View.OnClickListener onNextClickListener;

    private final View.OnClickListener onSubmitClickListener;

    private final View.OnClickListener onHintClickListener;

    /**
     * Inverse side of the check box's two-way binding, installed on the full rebind, that copies
     * the current checked state into getBiometricEnabled(). It reads mViewModel at event time, so
     * a toggle before setViewModel, or a getter that returns null, is dropped.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            boolean checked = biometricCheckBox.isChecked();

            com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateViewModel viewModel = mViewModel;

            if (viewModel != null) {

                androidx.lifecycle.MutableLiveData<java.lang.Boolean> checkedData = viewModel.getBiometricEnabled();

                if (checkedData != null) {
                    // This write fires the observer registered at slot 4, which sets flag 0x10 and
                    // rebinds. CompoundButtonBindingAdapter.setChecked then finds the box already
                    // in that state, so the round trip ends there.
                    checkedData.setValue(checked);
                }
            }
        }
    };

    /**
     * Copies nameEdit's text into getFirstInput() after each edit, with the same null handling as
     * checkedListener.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            String name = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);

            com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateViewModel viewModel = mViewModel;

            if (viewModel != null) {

                androidx.lifecycle.MutableLiveData<java.lang.String> nameData = viewModel.getFirstInput();

                if (nameData != null) {
                    // The LiveData change sets flag 0x4 and rebinds nameEdit.
                    // TextViewBindingAdapter.setText skips text that already matches, so typing
                    // does not loop back or reset the cursor.
                    nameData.setValue(name);
                }
            }
        }
    };

    /**
     * Same pattern for confirmEdit into getSecondInput(), whose change sets flag 0x2.
     */
    private InverseBindingListener confirmTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            String confirm = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmEdit);

            com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateViewModel viewModel = mViewModel;

            if (viewModel != null) {

                androidx.lifecycle.MutableLiveData<java.lang.String> confirmData = viewModel.getSecondInput();

                if (confirmData != null) {
                    confirmData.setValue(confirm);
                }
            }
        }
    };

    /**
     * Pending-work bit set, one bit per entry in the flag mapping below. It starts as -1L, all
     * bits, and invalidateAll in the constructor replaces that with 0x80 alone. Every later read
     * and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public BiometricCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 13-slot array: tagged views at their tag
        // index and the four ids from sViewsWithIds at their mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private BiometricCreateBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 matches the LiveData slots 0 to 4 used in executeBindings. The casts fix which array
        // slot becomes which view; for example, bindings[1] is backButton and bindings[2] is
        // footerText.
        super(bindingComponent, root, 5
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.Button) bindings[6]
                , (android.widget.CheckBox) bindings[5]
                , (android.view.View) bindings[11]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the binding tags that mapBindings used to locate these views; setRootTag then
        // attaches this binding to the root.
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.biometricCheckBox.setTag(null);
        this.nameEdit.setTag(null);
        this.confirmEdit.setTag(null);
        this.rootLayary = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayary.setTag(null);
        this.enableText.setTag(null);
        this.hintText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);

        this.onBackClickListener = new app.callback.ClickHandler(this, 3);
        this.onNextClickListener = new app.callback.ClickHandler(this, 4);
        this.onSubmitClickListener = new app.callback.ClickHandler(this, 2);
        this.onHintClickListener = new app.callback.ClickHandler(this, 1);

        // Schedules the first pass, which installs all listeners and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x80 is in every mask that executeBindings tests,
            // so any earlier bits are covered by this one.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, including 0x20 from setClickListener, even though that bit
            // alone makes executeBindings change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match those passed to notifyPropertyChanged in the two setters. Any other id
        // returns false, telling the caller this layout has no such variable.
        if (28 == variableId) {
            setViewModel((com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateViewModel) variable);
        } else if (3 == variableId) {
            setClickListener((com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment.BiometricCreateClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateViewModel ViewModel) {
        // Assigned before the flag is set, so the rebind that follows reads the new model. Flag
        // 0x40 is in all five LiveData masks, so the next pass moves every observer from the old
        // model's LiveData to the new one's.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setClickListener(com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment.BiometricCreateClickListener ClickListener) {
        // onClick reads mClickListener at click time, so flag 0x20 triggers no view work and the
        // new listener takes effect on the next click.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a LiveData registered at a slot changes; the slot numbers match the first
        // argument of updateLiveDataRegistration in executeBindings. Returning true requests a
        // rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelConfirm((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // LiveData changes arrive with fieldId 0. Setting flag 0x1 makes the next pass refresh
        // only nextButton's enabled state.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelConfirm(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirm, int fieldId) {
        // Flag 0x2 refreshes only confirmEdit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        // Flag 0x4 refreshes only nameEdit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Flag 0x8 refreshes only footerText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecked, int fieldId) {
        // Flag 0x10 refreshes only the check box.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share one lock, so a change arriving mid-pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model or a LiveData is null: false for the booleans and null for
        // the strings. Each value reaches its view only under the same mask that computed it, so
        // an uncomputed default is never written.
        boolean viewModelEnabledGetValue = false;
        boolean viewModelCheckedGetValue = false;
        java.lang.String viewModelNameGetValue = null;
        java.lang.String viewModelConfirmGetValue = null;
        com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGetValue = null;

        // 0xdf is every flag except 0x20, so a click-listener change alone skips all LiveData
        // reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Runs for flag 0x1, a new model (0x40) or a full rebind (0x80). Example: a
            // getInputsValid change sets 0x1; 0x1 & 0xc1 is nonzero, so this block and the
            // nextButton update run while the other four blocks are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {


                    // read viewModel.enabled
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.enabled()
                        viewModelEnabled = viewModel.getInputsValid();
                    }
                    // Called even with null, which removes slot 0's observer, so a replaced or
                    // cleared view model stops driving nextButton.
                    updateLiveDataRegistration(0, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledGetValue = safeUnbox(viewModelEnabled.getValue());
                    }
            }
            // Reads getSecondInput() for confirmEdit under flag 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {


                    // read viewModel.confirm
                    androidx.lifecycle.LiveData<java.lang.String> viewModelConfirm = null;
                    if (viewModel != null) {
                        // read viewModel.confirm()
                        viewModelConfirm = viewModel.getSecondInput();
                    }
                    updateLiveDataRegistration(1, viewModelConfirm);


                    if (viewModelConfirm != null) {
                        // read viewModel.confirm.getValue()
                        viewModelConfirmGetValue = viewModelConfirm.getValue();
                    }
            }
            // Reads getFirstInput() for nameEdit under flag 0x4.
            if ((dirtyFlags & 0xc4L) != 0) {


                    // read viewModel.name
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
                    if (viewModel != null) {
                        // read viewModel.name()
                        viewModelName = viewModel.getFirstInput();
                    }
                    updateLiveDataRegistration(2, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
            // The title slot reads getSlogan(), and its value is shown in footerText.
            if ((dirtyFlags & 0xc8L) != 0) {


                    // read viewModel.title
                    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title()
                        viewModelTitle = viewModel.getSlogan();
                    }
                    updateLiveDataRegistration(3, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // Reads getBiometricEnabled() for the check box. The same LiveData receives writes
            // from checkedListener.
            if ((dirtyFlags & 0xd0L) != 0) {


                    // read viewModel.checked
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelChecked = null;
                    if (viewModel != null) {
                        // read viewModel.checked()
                        viewModelChecked = viewModel.getBiometricEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelChecked);


                    if (viewModelChecked != null) {
                        // read viewModel.checked.getValue()
                        viewModelCheckedGetValue = safeUnbox(viewModelChecked.getValue());
                    }
            }
        }
        // Only on a full rebind: the listener objects are final, so they are installed once and
        // never reinstalled.
        if ((dirtyFlags & 0x80L) != 0) {

            this.backButton.setOnClickListener(this.onHintClickListener);
            this.nextButton.setOnClickListener(this.onSubmitClickListener);
            // Null for the plain checked-change callback, with checkedListener as the attribute
            // listener, so every toggle reaches checkedListener.onChange().
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.biometricCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
            // Only the attribute-changed slot is filled; the before, on and after text callbacks
            // are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmEdit, null, null, null, confirmTextListener);
            this.enableText.setOnClickListener(this.onNextClickListener);
            this.hintText.setOnClickListener(this.onBackClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Both calls take the same boolean, which is false when there is no model or
            // getInputsValid holds null.
            this.nextButton.setEnabled(viewModelEnabledGetValue);
            com.ixlero.ppscore.bindingadapter.ButtonBindingAdapterKt.setEnabledAlpha(this.nextButton, viewModelEnabledGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The adapter writes only when the box differs, so echoes from checkedListener stop
            // here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.biometricCheckBox, viewModelCheckedGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmEdit, viewModelConfirmGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // A null slogan clears footerText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelTitleGetValue);
        }
    }
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // clickListener::onHintClick
                com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment.BiometricCreateClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    clickListener.onNextClick();
                }
                break;
            }
            case 2: {
                // clickListener::onSubmitClick
                com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment.BiometricCreateClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    clickListener.onSubmitClick();
                }
                break;
            }
            case 3: {
                // clickListener::onPrivacyClick
                com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment.BiometricCreateClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    clickListener.onPrivacyClick();
                }
                break;
            }
            case 4: {
                // clickListener::onTermsClick
                com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment.BiometricCreateClickListener clickListener = mClickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    clickListener.onTermsClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel.confirm
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.checked
        flag 5 (0x20L): clickListener
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
