/*
 * Binds the promo terms screen to a PaymentJoinPromoTncViewModel and the PaymentMainViewModel it
 * exposes. Seven LiveData sources are observed as local fields 0–6, each owning one dirty bit from
 * 0x1 to 0x40. Setting the view model adds 0x80, and invalidateAll sets 0x100. executeBindings
 * snapshots and clears the flags, reads only the sources whose bits are set and re-registers their
 * observers. It then writes visibility, text, background drawables, the accept button's enabled
 * state and its click listener. Clicking accept calls updateAcceptEnabled on the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixlero.app.R;
import callback.ClickHandler;
import com.ixlero.app.payment.PaymentMainViewModel;
import com.ixlero.app.payment.promo.tnc.PaymentJoinPromoTncViewModel;
import com.ixlero.ppscore.bindingadapter.ButtonBindingAdapterKt;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;

public class PaymentJoinPromoTncBindingImpl extends PaymentJoinPromoTncBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 16 are looked up by view id; slots 0 to 11 are found through layout tags.
        sViewsWithIds.put(R.id.promoElements, 12);
        sViewsWithIds.put(R.id.tncWebView, 13);
        sViewsWithIds.put(R.id.rootLayout, 14);
        sViewsWithIds.put(R.id.promoLoading, 15);
        sViewsWithIds.put(R.id.rejectButton, 16);
    }

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public PaymentJoinPromoTncBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 17 slots are the root (0), eleven tagged views (1–11) and five views found by id
        // (12–16).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17,
                sIncludes, sViewsWithIds));
    }

    private PaymentJoinPromoTncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven observed fields match the seven cases handled in onFieldChange.
        super(bindingComponent, root,
                /* numBoundBindings */ 7,
                /* mHeaderLayout */ (LinearLayout) bindings[1],
                /* mFooterLayout */ (LinearLayout) bindings[6],
                /* mTitleText */ (TextView) bindings[5],
                /* mSubtitleText */ (TextView) bindings[10],
                /* mNameInput */ (EditText) bindings[4],
                /* mEmailInput */ (EditText) bindings[9],
                /* mCountrySpinner */ (Spinner) bindings[3],
                /* mLanguageSpinner */ (Spinner) bindings[8],
                /* mLabel1Text */ (TextView) bindings[2],
                /* mLabel2Text */ (TextView) bindings[7],
                /* mPromoElements */ (NestedScrollView) bindings[12],
                /* mPromoLoading */ (LinearLayout) bindings[15],
                /* mAcceptButton */ (Button) bindings[11],
                /* mRejectButton */ (Button) bindings[16],
                /* mRootLayout */ (View) bindings[14],
                /* mTncWebView */ (WebView) bindings[13]
        );
        // Lookup tags are cleared only on views found through tags, which are slots 0 to 11.
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.countrySpinner.setTag(null);
        this.languageSpinner.setTag(null);
        this.label1Text.setTag(null);
        this.label2Text.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.acceptButton.setTag(null);
        setRootTag(root);

        // ClickHandler reports clicks with source id 1. onClick ignores the id because
        // executeBindings attaches this listener to the accept button alone.
        clickListener = new ClickHandler(this, 1);

        // Sets 0x100, so the first pass reads every source and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x100 is set, but every mask in executeBindings includes it, so a full
            // invalidation runs every read and every view write.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including one set by a LiveData change, means a rebind is still
            // due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object mLocalFieldObject, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration: 0 bank state, 1 bill state,
        // 2 field-2 error, 3 accept enabled, 4 field-1 error, 5 payment completed, 6 navigation
        // state.
        switch (localFieldId) {
            case 0:
                return onChangeData0((LiveData<String>) mLocalFieldObject, fieldId);
            case 1:
                return onChangeData1((LiveData<String>) mLocalFieldObject, fieldId);
            case 2:
                return onChangeData2((LiveData<Boolean>) mLocalFieldObject, fieldId);
            case 3:
                return onChangeData3((LiveData<Boolean>) mLocalFieldObject, fieldId);
            case 4:
                return onChangeData4((LiveData<Boolean>) mLocalFieldObject, fieldId);
            case 5:
                return onChangeData5((LiveData<String>) mLocalFieldObject, fieldId);
            case 6:
                return onChangeData6((LiveData<String>) mLocalFieldObject, fieldId);
        }
        return false;
    }

    private boolean onChangeData0(LiveData<String> data0, int fieldId) {
        // fieldId 0 is a value change of the observed LiveData. Only then is the source's bit set
        // and true returned, which lets the library schedule a rebind; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData1(LiveData<String> data1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData2(LiveData<Boolean> data2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData3(LiveData<Boolean> data3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData4(LiveData<Boolean> data4, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData5(LiveData<String> data5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData6(LiveData<String> data6, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PaymentJoinPromoTncViewModel paymentJoinPromoTncViewModel) {
        this.viewModel = paymentJoinPromoTncViewModel;
        synchronized (this) {
            // 0x80 is part of every mask, so a new view model causes all of its values to be
            // re-read and all seven observers to be re-registered.
            dirtyFlags |= 0x80L;
        }
        // 28 is the same variable id that setVariable accepts.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (28 == variableId) {
            setViewModel((PaymentJoinPromoTncViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // The local copy keeps the null check and the call on the same object. With no view model
        // set, a click does nothing.
        final PaymentJoinPromoTncViewModel viewModelLocal = viewModel;
        if (viewModelLocal != null) {
            viewModelLocal.updateAcceptEnabled();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // The flags are copied and cleared under the lock. A LiveData change that arrives during
        // this pass sets a fresh bit and gets its own rebind instead of being wiped.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        final PaymentJoinPromoTncViewModel viewModelLocal = viewModel;
        // These defaults are what the views receive when the view model or a LiveData is absent:
        // false for the flags, null for text and drawables.
        boolean viewModelHasPhone1 = false;
        boolean viewModelField1Mobile = false;
        boolean viewModelField2Mobile = false;
        boolean viewModelHasPhone2 = false;
        boolean acceptButtonState = false;
        Drawable nameInputDrawable = null;
        Drawable countrySpinnerDrawable = null;
        Drawable emailInputDrawable = null;
        Drawable languageSpinnerDrawable = null;
        String bankState = null;
        String billState = null;
        String paymentCompleted = null;
        String navigationState = null;
        PaymentMainViewModel viewModelPaymentMainViewModel = null;
        // 0x1ff is the union of all nine bits, so this block is skipped only when nothing is
        // dirty.
        if ((dirtyFlagsLocal & 0x1ffL) != 0) {

            // The four phone and mobile booleans come from plain getters, not LiveData. They are
            // re-read only on a new view model or a full invalidation (0x180).
            if ((dirtyFlagsLocal & 0x180L) != 0) {
                if (viewModelLocal != null) {
                    viewModelField1Mobile = viewModelLocal.isField1Mobile();
                    viewModelHasPhone1 = viewModelLocal.hasPhone1();
                    viewModelHasPhone2 = viewModelLocal.hasPhone2();
                    viewModelField2Mobile = viewModelLocal.isField2Mobile();
                }
            }
            if ((dirtyFlagsLocal & 0x184L) != 0) {
                LiveData<Boolean> field2FormatErrorLive;
                if (viewModelLocal != null) {
                    field2FormatErrorLive = viewModelLocal.isUseInputField2FormatError();
                } else {
                    field2FormatErrorLive = null;
                }
                // Re-registering on each read keeps local field 2 observing the current view
                // model's LiveData. Passing null drops the earlier observer.
                updateLiveDataRegistration(2, field2FormatErrorLive);
                // safeUnbox turns a null value or a missing LiveData into false, so the fields
                // then get the normal background.
                boolean field2FormatError = ViewDataBinding.safeUnbox(field2FormatErrorLive != null ? field2FormatErrorLive.getValue() : null);
                if ((dirtyFlagsLocal & 0x184L) != 0) {
                    if (field2FormatError) {
                        dirtyFlagsLocal |= 0x4400L;
                    } else {
                        dirtyFlagsLocal |= 0x2200L;
                    }
                }

                // Both field-2 views share one error state. A true value gives emailInput and
                // languageSpinner fieldBackgroundError; false gives both fieldBackground.
                emailInputDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.emailInput.getContext(),
                        field2FormatError ? R.drawable.fieldBackgroundError : R.drawable.fieldBackground);
                languageSpinnerDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.languageSpinner.getContext(),
                        field2FormatError ? R.drawable.fieldBackgroundError : R.drawable.fieldBackground);
            }
            if ((dirtyFlagsLocal & 0x188L) != 0) {
                LiveData<Boolean> acceptButtonStateLive;
                if (viewModelLocal != null) {
                    acceptButtonStateLive = viewModelLocal.isAcceptButtonEnable();
                } else {
                    acceptButtonStateLive = null;
                }
                // Registered as local field 3. A change makes onChangeData3 set 0x8, and the 0x188
                // check below then re-applies the button state.
                updateLiveDataRegistration(3, acceptButtonStateLive);
                acceptButtonState = ViewDataBinding.safeUnbox(acceptButtonStateLive != null ? acceptButtonStateLive.getValue() : null);
            }
            if ((dirtyFlagsLocal & 0x190L) != 0) {
                LiveData<Boolean> field1FormatErrorLive;
                if (viewModelLocal != null) {
                    field1FormatErrorLive = viewModelLocal.isUseInputField1FormatError();
                } else {
                    field1FormatErrorLive = null;
                }
                // Field 1's error state drives nameInput and countrySpinner in the same way that
                // field 2's drives the other pair.
                updateLiveDataRegistration(4, field1FormatErrorLive);
                boolean field1FormatError = ViewDataBinding.safeUnbox(field1FormatErrorLive != null ? field1FormatErrorLive.getValue() : null);
                if ((dirtyFlagsLocal & 0x190L) != 0) {
                    if (field1FormatError) {
                        dirtyFlagsLocal |= 0x11000L;
                    } else {
                        dirtyFlagsLocal |= 0x8800L;
                    }
                }

                countrySpinnerDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.countrySpinner.getContext(),
                        field1FormatError ? R.drawable.fieldBackgroundError : R.drawable.fieldBackground);
                nameInputDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.nameInput.getContext(),
                        field1FormatError ? R.drawable.fieldBackgroundError : R.drawable.fieldBackground);
            }
            // 0x1e3 combines the four PaymentMainViewModel bits (0x1, 0x2, 0x20, 0x40) with 0x80
            // and 0x100. The nested view model is fetched once and shared by the four reads below.
            if ((dirtyFlagsLocal & 0x1e3L) != 0) {

                if (viewModelLocal != null) {
                    viewModelPaymentMainViewModel = viewModelLocal.getPaymentMainViewModel();
                }

                // Each of these four checks pairs one LiveData bit with 0x180, so a change to one
                // source re-reads only that source.
                if ((dirtyFlagsLocal & 0x181L) != 0) {
                    LiveData<String> bankStateLive;
                    if (viewModelPaymentMainViewModel != null) {
                        bankStateLive = viewModelPaymentMainViewModel.getBankState();
                    } else {
                        bankStateLive = null;
                    }
                    updateLiveDataRegistration(0, bankStateLive);
                    if (bankStateLive != null) {
                        bankState = bankStateLive.getValue();
                    }
                }
                // Example: if only the bill state changed, the flags are 0x2. The 0x181 test fails
                // and this 0x182 test passes, so later only subtitleText is rewritten.
                if ((dirtyFlagsLocal & 0x182L) != 0) {
                    LiveData<String> billStateLive;
                    if (viewModelPaymentMainViewModel != null) {
                        billStateLive = viewModelPaymentMainViewModel.getBillState();
                    } else {
                        billStateLive = null;
                    }
                    updateLiveDataRegistration(1, billStateLive);
                    if (billStateLive != null) {
                        billState = billStateLive.getValue();
                    }
                }
                if ((dirtyFlagsLocal & 0x1a0L) != 0) {
                    LiveData<String> paymentCompletedLive;
                    if (viewModelPaymentMainViewModel != null) {
                        paymentCompletedLive = viewModelPaymentMainViewModel.getPaymentCompleted();
                    } else {
                        paymentCompletedLive = null;
                    }
                    updateLiveDataRegistration(5, paymentCompletedLive);
                    if (paymentCompletedLive != null) {
                        paymentCompleted = paymentCompletedLive.getValue();
                    }
                }
                if ((dirtyFlagsLocal & 0x1c0L) != 0) {
                    LiveData<String> navigationStateLive;
                    if (viewModelPaymentMainViewModel != null) {
                        navigationStateLive = viewModelPaymentMainViewModel.getNavigationState();
                    } else {
                        navigationStateLive = null;
                    }
                    updateLiveDataRegistration(6, navigationStateLive);
                    if (navigationStateLive != null) {
                        navigationState = navigationStateLive.getValue();
                    }
                }

            }
        }
        // batch finished
        if ((dirtyFlagsLocal & 0x180L) != 0) {
            // View writes happen after all reads. Each write repeats the mask of the read that
            // produced its value, so a view whose source did not change is left alone.
            ViewBindingAdapterKt.setViewVisibility(this.headerLayout, viewModelHasPhone1);
            ViewBindingAdapterKt.setViewVisibility(this.footerLayout, viewModelHasPhone2);
            ViewBindingAdapterKt.setViewVisibility(this.countrySpinner, viewModelField1Mobile);
            ViewBindingAdapterKt.setViewVisibility(this.languageSpinner, viewModelField2Mobile);
        }
        if ((dirtyFlagsLocal & 0x1c0L) != 0) {
            // The title shows navigationState and the subtitle shows billState. Both receive null
            // when the main view model is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, navigationState);
        }
        if ((dirtyFlagsLocal & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, billState);
        }
        if ((dirtyFlagsLocal & 0x190L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nameInput, nameInputDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.countrySpinner, countrySpinnerDrawable);
        }
        if ((dirtyFlagsLocal & 0x184L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.emailInput, emailInputDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.languageSpinner, languageSpinnerDrawable);
        }
        if ((dirtyFlagsLocal & 0x1a0L) != 0) {
            // Label 1 shows paymentCompleted and label 2 shows bankState.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label1Text, paymentCompleted);
        }
        if ((dirtyFlagsLocal & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label2Text, bankState);
        }
        if ((dirtyFlagsLocal & 0x188L) != 0) {

            // setEnabled and the setEnabledAlpha adapter get the same flag, so both follow the
            // accept-enabled LiveData together.
            this.acceptButton.setEnabled(acceptButtonState);
            ButtonBindingAdapterKt.setEnabledAlpha(this.acceptButton, acceptButtonState);
        }
        if ((dirtyFlagsLocal & 0x100L) != 0) {
            // The listener is attached only on a full invalidation, because clickListener is final
            // and never changes.
            this.acceptButton.setOnClickListener(clickListener);
        }
    }
}
