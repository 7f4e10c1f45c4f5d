/*
 * Binds the SMS payment screen to a display model, a view model, a click listener and a text
 * watcher. Each setter stores its value, sets one dirty bit and requests a rebind; the three
 * LiveData sources that executeBindings registers report changes through onFieldChange, which sets
 * their own bits. executeBindings takes and clears the bits under a lock, reads only the values
 * whose bits are set and pushes them to the views, attaching listeners only on a full refresh.
 * Clicks and text edits return through ClickHandler and AfterTextChangedHandler with an id that
 * onClick and afterTextChanged route to the current listener or watcher.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ixlero.app.R;
import callback.AfterTextChangedHandler;
import callback.ClickHandler;
import com.ixlero.app.payment.PaymentMainViewModel;
import com.ixlero.app.payment.sms.PaymentSMSDisplayModel;
import com.ixlero.app.payment.sms.PaymentSMSFragment;
import com.ixlero.app.payment.sms.PaymentSMSViewModel;
import com.ixlero.ppscore.base.AlertString;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;
import com.tomatobean.mvvmext.bindingadapter.TextViewBindingAdapterKt;

/**
 * confirmButton, resendButton, codeInput, errorText and the bound variables are not declared here
 * and are used as inherited from SmsBaseBinding.
 */
public class PaymentSmsFragmentBindingImpl extends SmsBaseBinding
        implements ClickHandler.ClickCallback, AfterTextChangedHandler.AfterTextChangedCallback {

    /**
     * sViewsWithIds
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * sIncludes
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * callbackListener
     */
    private final TextViewBindingAdapter.AfterTextChanged callbackListener;

    /**
     * Dirty bits: 0x1 otp time, 0x2 alerts, 0x4 payment status, 0x8 click listener,
     * 0x10 display model, 0x20 text watcher, 0x40 view model, 0x80 invalidate all.
     */
    private long dirtyFlags;

    /**
     * scrollView
     */
    private final ScrollView scrollView;

    /**
     * nameTextView
     */
    private final TextView nameTextView;

    /**
     * dividerView
     */
    private final View dividerView;

    /**
     * errorTextView
     */
    private final TextView errorTextView;

    /**
     * firstClickListener
     */
    private final View.OnClickListener firstClickListener;

    /**
     * secondClickListener
     */
    private final View.OnClickListener secondClickListener;

    static {
        // With both tables null, mapBindings is given no included layouts and no extra id lookups.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * PaymentSmsFragmentBindingImpl
     *
     * @param bindingComponent binding component
     * @param root             root
     */
    public PaymentSmsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 8 views; the private constructor reads indexes 0 to 7 from
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * onChangeAlerts
     *
     * @param alerts  live data
     * @param fieldId field id
     * @return boolean
     */
    private boolean onChangeAlerts(LiveData<?> alerts, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks the view dirty; any other id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (PaymentSmsFragmentBindingImpl.this) {
                // Bit 0x2 makes the next executeBindings reread the alerts and refresh
                // errorTextView.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * onChangePaymentStatus
     *
     * @param paymentStatus live data
     * @param fieldId       field id
     * @return boolean
     */
    private boolean onChangePaymentStatus(LiveData<?> paymentStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (PaymentSmsFragmentBindingImpl.this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * onChangeOtpTime
     *
     * @param otpTime live data
     * @param fieldId field id
     * @return boolean
     */
    private boolean onChangeOtpTime(LiveData<?> otpTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (PaymentSmsFragmentBindingImpl.this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x80 replaces any pending bits; every mask in executeBindings includes
            // 0x80, so all views are refreshed and the listeners are attached.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 otp time, 1 alerts,
        // 2 payment status; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeOtpTime((LiveData<?>) object, fieldId);
            case 1:
                return onChangeAlerts((LiveData<?>) object, fieldId);
            case 2:
                return onChangePaymentStatus((LiveData<?>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setDisplayModel(PaymentSMSDisplayModel displayModel) {
        this.displayModel = displayModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // 6 is the same variable id that setVariable maps to setDisplayModel.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setClickListener(PaymentSMSFragment.PaymentSMSClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setTextWatcher(PaymentSMSFragment.TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PaymentSMSViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setDisplayModel((PaymentSMSDisplayModel) variable);
        } else if (17 == variableId) {
            setClickListener((PaymentSMSFragment.PaymentSMSClickListener) variable);
        } else if (22 == variableId) {
            setTextWatcher((PaymentSMSFragment.TextWatcher) variable);
        } else if (28 == variableId) {
            setViewModel((PaymentSMSViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * afterTextChanged
     *
     * @param id       id
     * @param editable editable
     */
    @Override
    public final void afterTextChanged(int id, Editable editable) {
        // The watcher is read once into a local so the null check and the call use the same
        // reference even if setTextWatcher runs in between.
        PaymentSMSFragment.TextWatcher textWatcher = this.textWatcher;
        if (textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }

    /**
     * onClick
     *
     * @param id id
     * @param v  v
     */
    @Override
    public final void onClick(int id, View v) {
        // Ids match the handlers made in the constructor: 2 is firstClickListener on resendButton
        // and calls onSubmitClick, 3 is secondClickListener on confirmButton and calls
        // onCancelClick; other ids do nothing.
        switch (id) {
            case 3:
                PaymentSMSFragment.PaymentSMSClickListener clickListener = this.clickListener;
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                break;
            case 2:
                PaymentSMSFragment.PaymentSMSClickListener clickListener2 = this.clickListener;
                if (clickListener2 != null) {
                    clickListener2.onSubmitClick();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Bits are taken and cleared in one locked step, so a change that arrives while
            // bindings run sets fresh bits and leads to another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PaymentSMSDisplayModel model = this.displayModel;
        PaymentSMSViewModel viewModel = this.viewModel;
        // 0x90 is the display model bit 0x10 or the full refresh bit 0x80.
        long displayModelDirty = j & 0x90L;
        boolean shouldShowCancelButton;
        boolean canProceed;
        boolean shouldShowWhiteMask;
        String countDown;
        boolean isResendButtonVisible;
        // With a null model every flag is false and countDown is null, so isResendButtonVisible
        // becomes true: the resend button shows and the cancel button hides.
        if (displayModelDirty != 0L) {
            if (model != null) {
                shouldShowCancelButton = model.getShouldShowCancelButton();
                canProceed = model.getCanProceed();
                shouldShowWhiteMask = model.getShouldShowWhiteMask();
                countDown = model.getCountDown();
            } else {
                shouldShowCancelButton = false;
                canProceed = false;
                shouldShowWhiteMask = false;
                countDown = null;
            }
            isResendButtonVisible = !shouldShowCancelButton;
        } else {
            // These defaults never reach the views, because each use of them below is guarded by
            // the same displayModelDirty test.
            shouldShowCancelButton = false;
            canProceed = false;
            shouldShowWhiteMask = false;
            isResendButtonVisible = false;
            countDown = null;
        }
        AlertString errorState;
        String otpTimeText;
        String paymentStatusText;
        // 0xc7 combines full refresh, view model and the three LiveData bits; if none is set, no
        // LiveData is read or re-registered.
        if ((j & 0xc7L) != 0L) {
            // 0xc2 is alerts, view model or full refresh; registering slot 1 with the current
            // LiveData, or null, moves the observer so onFieldChange case 1 follows the current
            // source.
            if ((j & 0xc2L) != 0L) {
                LiveData<AlertString> alerts = viewModel != null ? viewModel.getAlertsData() : null;
                updateLiveDataRegistration(1, alerts);
                errorState = alerts != null ? alerts.getValue() : null;
            } else {
                errorState = null;
            }
            // 0xc5 covers otp time or payment status, so the main view model is fetched once for
            // both.
            if ((j & 0xc5L) != 0L) {
                PaymentMainViewModel paymentMainViewModel = viewModel != null ? viewModel.getPaymentMainViewModel() : null;
                // Example: if only otp time changed, j is 0x1; the 0xc7, 0xc5 and 0xc1 tests pass
                // while 0xc2 and 0xc4 fail, so only nameTextView is updated.
                if ((j & 0xc1L) != 0L) {
                    LiveData<String> otpTime = paymentMainViewModel != null ? paymentMainViewModel.getOtpTime() : null;
                    updateLiveDataRegistration(0, otpTime);
                    otpTimeText = otpTime != null ? otpTime.getValue() : null;
                } else {
                    otpTimeText = null;
                }
                if ((j & 0xc4L) != 0L) {
                    LiveData<String> paymentStatus = paymentMainViewModel != null ? paymentMainViewModel.getPaymentStatus() : null;
                    updateLiveDataRegistration(2, paymentStatus);
                    paymentStatusText = paymentStatus != null ? paymentStatus.getValue() : null;
                } else {
                    paymentStatusText = null;
                }
            } else {
                paymentStatusText = null;
                otpTimeText = null;
            }
        } else {
            errorState = null;
            paymentStatusText = null;
            otpTimeText = null;
        }
        if ((j & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(this.nameTextView, otpTimeText);
        }
        if (displayModelDirty != 0L) {
            ViewBindingAdapterKt.setViewVisibility(this.dividerView, shouldShowWhiteMask);
            ViewBindingAdapterKt.setViewVisibility(this.confirmButton, shouldShowCancelButton);
            // resendButton is enabled by canProceed and shown only when the cancel button is
            // hidden.
            this.resendButton.setEnabled(canProceed);
            ViewBindingAdapterKt.setViewVisibility(this.resendButton, isResendButtonVisible);
            Button button = this.resendButton;
            // countDown is filled into the resend_countdown_format string shown on the resend
            // button.
            TextViewBindingAdapterKt.setFormattedText(button, button.getResources().getString(R.string.resend_countdown_format), countDown);
        }
        if ((j & 0xc2L) != 0L) {
            // errorTextView shows the alert; errorText, further down, shows the formatted payment
            // status.
            com.ixlero.ppscore.bindingadapter.TextViewBindingAdapterKt.setAlertText(this.errorTextView, errorState);
        }
        // Listeners and the text watcher are attached only on a full refresh; later variable
        // changes need no reattachment because the handlers read the current fields when they
        // fire.
        if ((j & 0x80L) != 0L) {
            this.confirmButton.setOnClickListener(this.secondClickListener);
            this.resendButton.setOnClickListener(this.firstClickListener);
            // Only the after-change hook is set; the before, on-change and attribute hooks are
            // passed as null.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, this.callbackListener, null);
        }
        if ((j & 0xc4L) != 0L) {
            TextView textView = this.errorText;
            TextViewBindingAdapterKt.setFormattedText(textView, textView.getResources().getString(R.string.payment_status_format), paymentStatusText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 placed by the constructor.
            return this.dirtyFlags != 0;
        }
    }

    /**
     * <p>Constructor for PaymentSmsFragmentBindingImpl.</p>
     *
     * @param bindingComponent {@link androidx.databinding.DataBindingComponent} object.
     * @param root             {@link android.view.View} object.
     * @param bindings         {@link java.lang.Object} object.
     */
    private PaymentSmsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots, matching the ids 0 to 2 that onFieldChange handles.
        super(bindingComponent, root, 3, (Button) bindings[5], (Button) bindings[4], (EditText) bindings[2], (TextView) bindings[1]);
        // -1 sets every bit until invalidateAll replaces it with 0x80.
        this.dirtyFlags = -1L;
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nameTextView = (TextView) bindings[3];
        this.nameTextView.setTag(null);
        this.dividerView = (View) bindings[6];
        this.dividerView.setTag(null);
        this.errorTextView = (TextView) bindings[7];
        this.errorTextView.setTag(null);
        this.confirmButton.setTag(null);
        this.resendButton.setTag(null);
        this.codeInput.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        // Handler ids must agree with onClick: 2 submits, 3 cancels; the text handler uses 1,
        // which afterTextChanged does not check.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 3);
        this.callbackListener = new AfterTextChangedHandler(this, 1);
        // Called last so every handler exists before the first executeBindings attaches them.
        invalidateAll();
    }
}
