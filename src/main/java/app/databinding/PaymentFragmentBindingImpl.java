/*
 * Keeps the payment login screen in step with a PaymentViewModel, the main view model it exposes,
 * a PaymentDisplayModel and a message. Seven LiveData values each have an observer slot and a
 * dirty bit; four of them are reached through the main view model. The four setters and
 * invalidateAll add bits 0x80 to 0x800. Any bit change requests a rebind, and executeBindings
 * copies the bits, reads and re-registers only the sources whose masks are hit, then writes the
 * views. Text typed into the email and password fields flows back through two inverse listeners,
 * and three click callbacks send taps through onCallbackClick to the current click listener.
 */
package app.databinding;

import com.ixlero.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixlero.app.payment.PaymentMainViewModel;
import com.ixlero.app.payment.login.PaymentDisplayModel;
import com.ixlero.app.payment.login.PaymentFragment;
import com.ixlero.app.payment.login.PaymentViewModel;
import com.ixlero.ppscore.bindingadapter.ButtonBindingAdapterKt;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;
import com.tomatobean.mvvmext.bindingadapter.TextViewBindingAdapterKt;

public class PaymentFragmentBindingImpl extends PaymentFragmentBinding implements callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts. Only promoTitle, at slot 14, is found
     * by id; the other views are found by binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The ScrollView root (slot 0) and the layout at slot 5 are kept private here. Slot 5's
     * visibility follows the display model's checkbox flag.
     */
    private final ScrollView rootLayout;
    private final LinearLayout mSignUpLayout;
    /**
     * Source id 1. It is attached to signUpButton through ViewBindingAdapter.setOnClick, so its
     * taps lead to onSubmitClicked.
     */
    private final View.OnClickListener loginClickListener;
    /**
     * Source id 2. It is attached to contentLayout, so its taps lead to onHelpClicked.
     */
    private final View.OnClickListener signUpClickListener;
    /**
     * Source id 3. It is attached to loginButton, so its taps lead to onBackClicked.
     */
    private final View.OnClickListener footerClickListener;
    // Writes the edited email text back into the view model
    private androidx.databinding.InverseBindingListener emailTextCallback =
            new androidx.databinding.InverseBindingListener() {

                // Runs on each edit of emailInput and writes into getAccountData, the same
                // LiveData that slot 6 shows in emailInput. If there is no view model the text is
                // dropped.
                @Override
                public void onChange() {
                    String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
                    PaymentViewModel viewModel = PaymentFragmentBindingImpl.this.mViewModel;
                    if (viewModel != null) {
                        androidx.lifecycle.MutableLiveData forField = viewModel.getAccountData();
                        if (forField != null) {
                            forField.setValue(textValue);
                        }
                    }
                }
            };
    // Writes the edited password text back into the view model
    private androidx.databinding.InverseBindingListener passwordTextCallback =
            new androidx.databinding.InverseBindingListener() {

                // Writes passwordInput's text into getPasswordData, the LiveData that slot 3 shows
                // in passwordInput.
                @Override
                public void onChange() {
                    String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
                    PaymentViewModel viewModel = PaymentFragmentBindingImpl.this.mViewModel;
                    if (viewModel != null) {
                        androidx.lifecycle.MutableLiveData forField = viewModel.getPasswordData();
                        if (forField != null) {
                            forField.setValue(textValue);
                        }
                    }
                }
            };
    /**
     * Bits 0x1 to 0x40 are observer slots 0 to 6; 0x80 is the display model, 0x100 the click
     * listener, 0x200 the view model, 0x400 the message and 0x800 a full rebind. The value -1
     * lasts only until the constructor's invalidateAll sets 0x800.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paymentPromoTitle, 14);
    }

    public PaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for fifteen slots, indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven is the number of observer slots. Views go to the base class by bindings index, in
        // its constructor's parameter order.
        super(bindingComponent, root, 7
                , (TextView) bindings[14]
                , (LinearLayout) bindings[12]
                , (Button) bindings[13]
                , (Button) bindings[11]
                , (EditText) bindings[9]
                , (EditText) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (CheckBox) bindings[6]
                , (TextView) bindings[1]
        );
        // Clears the tags that mapBindings used to find each view. promoTitle was found by id and
        // is left as it is.
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.mSignUpLayout = (LinearLayout) bindings[5];
        this.mSignUpLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.loginButton.setTag(null);
        this.signUpButton.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.errorView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.hintView.setTag(null);
        this.messageView.setTag(null);
        this.rememberCheckBox.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);

        // Created here, but executeBindings attaches them later. The login listener is set
        // together with signUpButton's clickable state under 0xa10; the other two are set under
        // 0x800.
        this.loginClickListener = new callback.OnClickListener(this, 1);
        this.signUpClickListener = new callback.OnClickListener(this, 2);
        this.footerClickListener = new callback.OnClickListener(this, 3);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x800, which drops pending bits. Nothing is lost, because 0x800 is part of
            // every mask executeBindings tests.
            mDirtyFlags = 0x800L;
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
        // Slots follow executeBindings. From the main view model: 0 check-version state, 1 payment
        // result, 2 reference number, 5 payment status. From the view model: 3 password data, 4
        // proceed-enabled, 6 account data. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeModelTitleFlag((LiveData) object, fieldId);
            case 1:
                return onChangeModelButtonFlag((LiveData) object, fieldId);
            case 2:
                return onChangeModelLoadingFlag((LiveData) object, fieldId);
            case 3:
                return onChangeModelEmailFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeModelPasswordFlag((LiveData) object, fieldId);
            case 5:
                return onChangeModelErrorFlag((LiveData) object, fieldId);
            case 6:
                return onChangeModelSubtitleFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelTitleFlag(LiveData object, int fieldId) {
        // LiveData observers report fieldId 0. Each handler here marks its slot's bit, 0x1 for
        // this one, and returns true so the base class schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelButtonFlag(LiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLoadingFlag(LiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelEmailFlag(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPasswordFlag(LiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelErrorFlag(LiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSubtitleFlag(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDisplayModel(PaymentDisplayModel DisplayModel) {
        // Bit 0x80 drives only the display-model reads and writes, which test mask 0x880.
        this.mDisplayModel = DisplayModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setClickListener(PaymentFragment.PaymentClickListener ClickListener) {
        // 0x100 is in no mask, so no view changes. onCallbackClick reads the listener when a tap
        // arrives.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setMessage(CharSequence Message) {
        // Bit 0x400 feeds only the 0xc00 check that sets messageView.
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PaymentViewModel ViewModel) {
        // Bit 0x200 is in every view-model mask, so a new model re-reads all seven slots,
        // including the main view model's four.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids match the ones the setters pass to notifyPropertyChanged. Unknown ids return
        // false.
        boolean variableSet = true;
        if (6 == variableId) {
            setDisplayModel((PaymentDisplayModel) variable);
        } else if (15 == variableId) {
            setClickListener((PaymentFragment.PaymentClickListener) variable);
        } else if (27 == variableId) {
            setMessage((CharSequence) variable);
        } else if (28 == variableId) {
            setViewModel((PaymentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                PaymentFragment.PaymentClickListener clickListener = this.mClickListener;
                if (clickListener != null) {
                    clickListener.onSubmitClicked();
                }
                break;
            }
            case 2: {
                PaymentFragment.PaymentClickListener clickListener = this.mClickListener;
                if (clickListener != null) {
                    clickListener.onHelpClicked();
                }
                break;
            }
            case 3: {
                PaymentFragment.PaymentClickListener clickListener = this.mClickListener;
                if (clickListener != null) {
                    clickListener.onBackClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so changes arriving mid-pass schedule another
        // pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean biometricEnableValue = false;
        String biometricTypeValue = null;
        boolean signUpFlagValue = false;
        boolean buttonDisableValue = false;
        boolean rememberCheckedValue = false;
        boolean buttonEnableValue = false;
        String paymentTryCountValue = null;
        String paymentStatusValue = null;
        String biometricErrorCodeValue = null;
        String errorValue = null;
        PaymentDisplayModel displayModel = this.mDisplayModel;
        androidx.lifecycle.MutableLiveData emailValueLiveData = null;
        LiveData paymentStatusValueLiveData = null;
        PaymentMainViewModel mainViewModel = null;
        PaymentViewModel viewModel = this.mViewModel;
        LiveData signInMessageValueLiveData = null;
        LiveData paymentTryCountValueLiveData = null;
        LiveData biometricErrorCodeValueLiveData = null;
        LiveData errorValueLiveData = null;
        LiveData signUpLiveData = null;
        CharSequence message = this.mMessage;
        String emailValue = null;
        String passwordValue = null;
        // Reads the display model only when its bit or a full rebind is set and the model is
        // non-null. Otherwise the five values keep their false and null defaults.
        if (((dirtyFlags & 0x880L) != 0) && (displayModel != null)) {
            biometricTypeValue = displayModel.getDescription();
            biometricEnableValue = displayModel.getBiometricEnable();
            signUpFlagValue = displayModel.getShowTncCheckBox();
            rememberCheckedValue = displayModel.getTncChecked();
            buttonDisableValue = displayModel.getProceedEnable();
        }
        // 0xa7f covers the seven slot bits plus the view model and full rebind bits. A change to
        // only the message, display model or listener skips this block.
        if ((dirtyFlags & 0xa7fL) != 0) {
            if ((dirtyFlags & 0xa08L) != 0) {
                if (viewModel != null) {
                    signInMessageValueLiveData = viewModel.getPasswordData();
                }
                // Slot 3 is re-registered on each pass that reaches it. A null LiveData, from a
                // missing view model, removes the old observer.
                updateLiveDataRegistration(3, signInMessageValueLiveData);
                if (signInMessageValueLiveData != null) {
                    emailValue = (String) signInMessageValueLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                if (viewModel != null) {
                    signUpLiveData = viewModel.isProceedButtonEnable();
                }
                updateLiveDataRegistration(4, signUpLiveData);
                Boolean buttonEnableValueupb = null;
                if (signUpLiveData != null) {
                    buttonEnableValueupb = (Boolean) signUpLiveData.getValue();
                }
                // A missing value unboxes to false.
                buttonEnableValue = safeUnbox(buttonEnableValueupb);
            }
            // 0xa27 combines the four main-view-model slots (0x1, 0x2, 0x4, 0x20) with 0x200 and
            // 0x800, so the main view model is fetched only when one of them is needed. With flags
            // 0x2, this block runs and so does 0xa02, but 0xa01, 0xa04 and 0xa20 do not, so only
            // the payment result is re-read.
            if ((dirtyFlags & 0xa27L) != 0) {
                if (viewModel != null) {
                    mainViewModel = viewModel.getMainViewModel();
                }
                if ((dirtyFlags & 0xa01L) != 0) {
                    if (mainViewModel != null) {
                        paymentStatusValueLiveData = mainViewModel.getCheckVersionState();
                    }
                    updateLiveDataRegistration(0, paymentStatusValueLiveData);
                    if (paymentStatusValueLiveData != null) {
                        paymentTryCountValue = (String) paymentStatusValueLiveData.getValue();
                    }
                }
                if ((dirtyFlags & 0xa02L) != 0) {
                    if (mainViewModel != null) {
                        biometricErrorCodeValueLiveData = mainViewModel.getPaymentResult();
                    }
                    updateLiveDataRegistration(1, biometricErrorCodeValueLiveData);
                    if (biometricErrorCodeValueLiveData != null) {
                        paymentStatusValue = (String) biometricErrorCodeValueLiveData.getValue();
                    }
                }
                if ((dirtyFlags & 0xa04L) != 0) {
                    if (mainViewModel != null) {
                        paymentTryCountValueLiveData = mainViewModel.getReferenceNo();
                    }
                    updateLiveDataRegistration(2, paymentTryCountValueLiveData);
                    if (paymentTryCountValueLiveData != null) {
                        biometricErrorCodeValue = (String) paymentTryCountValueLiveData.getValue();
                    }
                }
                if ((dirtyFlags & 0xa20L) != 0) {
                    if (mainViewModel != null) {
                        errorValueLiveData = mainViewModel.getPaymentStatus();
                    }
                    updateLiveDataRegistration(5, errorValueLiveData);
                    if (errorValueLiveData != null) {
                        errorValue = (String) errorValueLiveData.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                if (viewModel != null) {
                    emailValueLiveData = viewModel.getAccountData();
                }
                updateLiveDataRegistration(6, emailValueLiveData);
                if (emailValueLiveData != null) {
                    passwordValue = (String) emailValueLiveData.getValue();
                }
            }
        }
        // Runs even when the display model is null, in which case the default false and null
        // values are written to these views.
        if (((dirtyFlags & 0x880L)) != 0) {
            ViewBindingAdapterKt.bindVisible(this.mSignUpLayout, signUpFlagValue);
            ViewBindingAdapterKt.bindVisible(this.contentLayout, biometricEnableValue);
            // When the 0xa10 block below also runs, its bindEnabled call comes after this
            // setEnabled.
            this.signUpButton.setEnabled(buttonDisableValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, biometricTypeValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rememberCheckBox, rememberCheckedValue);
        }
        // Click listeners and text watchers depend on no data, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x800L) != 0) {
            this.contentLayout.setOnClickListener(this.signUpClickListener);
            this.loginButton.setOnClickListener(this.footerClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailTextCallback);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordTextCallback);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            ButtonBindingAdapterKt.bindEnabled(this.signUpButton, buttonEnableValue);
            // setOnClick attaches the login callback and sets signUpButton's clickable state to
            // the same proceed-enabled value.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.signUpButton, loginClickListener, buttonEnableValue);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            // The library setText adapter skips unchanged text, so the value echoed back by
            // emailTextCallback does not rewrite the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, passwordValue);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, emailValue);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            // The format string is looked up again on every pass in which bit 0xa20 is hit.
            TextViewBindingAdapterKt.bindFormattedText(this.errorView, this.errorView.getResources().getString(R.string.paymentErrorFormat), errorValue);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, paymentStatusValue);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, paymentTryCountValue);
        }
        // 0xc00 is the message bit plus the full-rebind bit. A null message is passed on
        // unchanged.
        if (((dirtyFlags & 0xc00L)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            TextViewBindingAdapterKt.bindFormattedText(this.footerView, this.footerView.getResources().getString(R.string.paymentFooterFormat), biometricErrorCodeValue);
        }
    }
}
