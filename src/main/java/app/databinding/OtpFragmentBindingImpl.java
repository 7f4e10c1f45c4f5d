/*
 * Keeps the OTP screen's views in step with an OTPViewModel. Each of six LiveData values has its
 * own observer slot and dirty bit, and setClickListener, setViewModel and invalidateAll add three
 * more bits. Any bit change asks the base class for a rebind. executeBindings then reads and
 * re-registers only the LiveData whose masks are hit, and writes those values to the matching
 * views. Text typed into codeInput goes the other way, through otpTextCallback into the view
 * model's code LiveData. Taps reach onClick through two ClickCallback listeners, and onClick
 * forwards them to the current click listener.
 */
package app.databinding;

import com.ixlero.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.ClickCallback;
import com.ixlero.app.billpayment.login.biometric.create.otp.OTPFragment;
import com.ixlero.app.billpayment.login.biometric.create.otp.OTPViewModel;
import com.ixlero.ppscore.bindingadapter.ButtonBindingAdapterKt;
import com.tomatobean.mvvmext.TransformString;
import com.tomatobean.mvvmext.bindingadapter.TextViewBindingAdapterKt;

public class OtpFragmentBindingImpl extends OtpBinding implements ClickCallback.Listener {

    /**
     * Null because the layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that mapBindings must find by layout id rather than by binding tag: the
     * label at slot 7 and the guideline at slot 8.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root (slot 0) and the message view (slot 2) are bound only in this class, so they are
     * private here rather than fields of OtpBinding.
     */
    private final ConstraintLayout rootLayout;
    private final TextView messageView;
    /**
     * Built with source id 2. executeBindings attaches it to submitButton, so its taps reach
     * onClick as case 2.
     */
    private final View.OnClickListener resendClickListener;
    /**
     * Built with source id 1. It is attached to closeButton, so its taps reach onClick as case 1.
     */
    private final View.OnClickListener confirmClickListener;
    // Writes the edited code text back into the view model
    private androidx.databinding.InverseBindingListener otpTextCallback =
            new androidx.databinding.InverseBindingListener() {

                // Runs on each edit of codeInput. If there is no view model or no code LiveData,
                // the text is dropped. Setting the value lets the slot 4 observer mark 0x10 dirty,
                // and the next pass writes the same text back.
                @Override
                public void onChange() {
                    String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
                    OTPViewModel viewModel = OtpFragmentBindingImpl.this.viewModel;
                    if (viewModel != null) {
                        androidx.lifecycle.MutableLiveData forField = viewModel.getCode();
                        if (forField != null) {
                            forField.setValue(textValue);
                        }
                    }
                }
            };
    /**
     * Bits 0x1 to 0x20 are observer slots 0 to 5, 0x40 is the click listener, 0x80 the view model
     * and 0x100 a full rebind. The value -1 (every bit) lasts only until the constructor's
     * invalidateAll sets 0x100.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.otpLabel, 7);
        sViewsWithIds.put(R.id.otpGuideline, 8);
    }

    public OtpFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for nine slots, indices 0 to 8 of the bindings array, filled from binding tags and
        // from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OtpFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of LiveData observer slots used by onFieldChange and executeBindings.
        // Views go to OtpBinding by their bindings index, in that constructor's parameter order.
        super(bindingComponent, root, 6
                , (ImageButton) bindings[1]
                , (Button) bindings[5]
                , (EditText) bindings[3]
                , (Guideline) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
        );
        // Clears the tags that mapBindings used to find each view. The label and guideline at
        // slots 7 and 8 were found by id and keep their tags.
        this.closeButton.setTag(null);
        this.submitButton.setTag(null);
        this.codeInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView = (TextView) bindings[2];
        this.messageView.setTag(null);
        this.resendText.setTag(null);
        this.errorText.setTag(null);
        // Stores this binding on the root view so it can later be fetched from that view.
        setRootTag(root);

        // Listeners are created here but attached only in executeBindings, under the 0x100 bit.
        this.resendClickListener = new ClickCallback(this, 2);
        this.confirmClickListener = new ClickCallback(this, 1);

        // Schedules the first full bind. No view is written until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which drops any pending bits. Nothing is lost, because 0x100 is
        // part of every mask executeBindings tests.
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so only this binding's own bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings: 0 button
        // text, 1 error text, 2 button enabled, 3 message text, 4 code, 5 resend text. Any other
        // slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModelCodeFlag((LiveData) object, fieldId);
            case 1:
                return onChangeModelTimerFlag((LiveData) object, fieldId);
            case 2:
                return onChangeModelResendFlag((LiveData) object, fieldId);
            case 3:
                return onChangeModelEnabledFlag((LiveData) object, fieldId);
            case 4:
                return onChangeModelPhoneFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeModelMessageFlag((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelCodeFlag(LiveData object, int fieldId) {
        // LiveData observers report fieldId 0. This handler marks bit 0x1 (button text) and
        // returns true so the base class schedules a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTimerFlag(LiveData object, int fieldId) {
        // Bit 0x2 belongs to the error text slot.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelResendFlag(LiveData object, int fieldId) {
        // Bit 0x4 belongs to the button-enabled slot.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelEnabledFlag(LiveData object, int fieldId) {
        // Bit 0x8 belongs to the message text slot.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPhoneFlag(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Bit 0x10 belongs to the code slot.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMessageFlag(LiveData object, int fieldId) {
        // Bit 0x20 belongs to the resend text slot.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 14 and 28 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the value was not taken.
        if (14 == variableId) {
            setClickListener((OTPFragment.OTPClickListener) variable);
        } else if (28 == variableId) {
            setViewModel((OTPViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(OTPFragment.OTPClickListener ClickListener) {
        // Bit 0x40 is in no mask that executeBindings tests, so the rebind changes no view.
        // onClick reads the listener when a tap arrives.
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setViewModel(OTPViewModel ViewModel) {
        // Bit 0x80 is in every LiveData mask (for example 0x80 & 0x181 is non-zero), so a new view
        // model makes the next pass re-read and re-register all six slots. A null model registers
        // null in each slot and leaves the default values.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                OTPFragment.OTPClickListener clickListener = this.clickListener;
                if (clickListener != null) {
                    clickListener.onCloseClick();
                }
                break;
            }
            case 2: {
                OTPFragment.OTPClickListener clickListener = this.clickListener;
                if (clickListener != null) {
                    clickListener.onSubmitClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock. A change that arrives during the pass then
        // sets fresh bits and schedules another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String phoneValue = null;
        boolean buttonEnableValue = false;
        TransformString messageValuemBuilder = null;
        TransformString buttonValuemBuilder = null;
        String codeValue = null;
        TransformString resendValuemBuilder = null;
        LiveData phoneValueLiveData = null;
        OTPViewModel viewModel = this.viewModel;
        LiveData buttonEnableValueLiveData = null;
        LiveData buttonValueLiveData = null;
        LiveData messageValueLiveData = null;
        LiveData codeValueLiveData = null;
        LiveData resendValuemBuilderLiveData = null;
        // 0x1bf is every bit except 0x40, so a change to the click listener alone skips all
        // LiveData reads.
        if ((dirtyFlags & 0x1bfL) != 0) {
            // Each mask is the slot's own bit plus 0x80 and 0x100. After setViewModel the flags
            // are 0x80, so all six branches run; after only the error text changes the flags are
            // 0x2, so only the 0x182 branch runs.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    buttonValueLiveData = viewModel.getButtonText();
                }
                // Registering even a null LiveData keeps slot 0 on the current source and removes
                // the observer from the previous one.
                updateLiveDataRegistration(0, buttonValueLiveData);
                if (buttonValueLiveData != null) {
                    buttonValuemBuilder = (TransformString) buttonValueLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    messageValueLiveData = viewModel.getErrorText();
                }
                updateLiveDataRegistration(1, messageValueLiveData);
                if (messageValueLiveData != null) {
                    messageValuemBuilder = (TransformString) messageValueLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    buttonEnableValueLiveData = viewModel.getButtonEnabled();
                }
                updateLiveDataRegistration(2, buttonEnableValueLiveData);
                Boolean buttonEnableValueupb = null;
                if (buttonEnableValueLiveData != null) {
                    buttonEnableValueupb = (Boolean) buttonEnableValueLiveData.getValue();
                }
                // safeUnbox turns a missing value into false, so the submit button is disabled
                // until the LiveData holds true.
                buttonEnableValue = ViewDataBinding.safeUnbox(buttonEnableValueupb);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    phoneValueLiveData = viewModel.getMessageText();
                }
                updateLiveDataRegistration(3, phoneValueLiveData);
                if (phoneValueLiveData != null) {
                    phoneValue = (String) phoneValueLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    codeValueLiveData = viewModel.getCode();
                }
                updateLiveDataRegistration(4, codeValueLiveData);
                if (codeValueLiveData != null) {
                    codeValue = (String) codeValueLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    resendValuemBuilderLiveData = viewModel.getResendText();
                }
                updateLiveDataRegistration(5, resendValuemBuilderLiveData);
                if (resendValuemBuilderLiveData != null) {
                    resendValuemBuilder = (TransformString) resendValuemBuilderLiveData.getValue();
                }
            }
        }
        // Click listeners and the text watcher depend on no data, so they are attached only on a
        // full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.closeButton.setOnClickListener(this.confirmClickListener);
            this.submitButton.setOnClickListener(this.resendClickListener);
            // Passes only the inverse listener, so each text change calls otpTextCallback and no
            // other hook.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, otpTextCallback);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.submitButton.setEnabled(buttonEnableValue);
            ButtonBindingAdapterKt.bindEnabled(this.submitButton, buttonEnableValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapterKt.bindTransformString(this.submitButton, buttonValuemBuilder);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The library setText adapter returns early when the text is unchanged. That stops the
            // value echoed back by otpTextCallback from rewriting the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, codeValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, phoneValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapterKt.bindTransformString(this.resendText, resendValuemBuilder);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapterKt.bindTransformString(this.errorText, messageValuemBuilder);
        }
    }
}
