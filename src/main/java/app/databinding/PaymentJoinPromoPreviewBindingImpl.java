/*
 * Binds a preview view model and a description sequence onto the promo preview layout, and
 * observes three LiveData values: the getTncChecked flag and two strings from the payment main
 * view model. Setters and LiveData change callbacks each set one dirty bit. executeBindings reads
 * only the sources whose bits are set and updates only the views whose mask matches. The bits are
 * 0x1 for slot 0, 0x2 for slot 1, 0x4 for slot 2, 0x8 for the view model, 0x10 for the sequence
 * and 0x20 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixlero.app.R;

import com.ixlero.app.payment.PaymentMainViewModel;
import com.ixlero.app.payment.promo.preview.PaymentJoinPromoPreviewViewModel;
import com.ixlero.ppscore.bindingadapter.ButtonBindingAdapterKt;
import com.ixlero.ppscore.bindingadapter.ViewBindingAdapterKt;

public class PaymentJoinPromoPreviewBindingImpl extends PaymentJoinPromoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes. title_text, item_layout and submit_button are found by id into
        // slots 12 to 14; the other slots come from the layout's bound views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 12);
        sViewsWithIds.put(R.id.item_layout, 13);
        sViewsWithIds.put(R.id.submit_button, 14);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final LinearLayout couponContainer;
    private long mDirtyFlags = -1L;

    public PaymentJoinPromoPreviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PaymentJoinPromoPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves one observer slot per LiveData, matching the three
        // cases of onFieldChange and the slot ids given to updateLiveDataRegistration.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[13]
                , (Button) bindings[11]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
                , (Button) bindings[14]
                , (View) bindings[4]
                , (TextView) bindings[10]
                , (CheckBox) bindings[9]
                );
        // initialize variables
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.amountText = (TextView) bindings[6];
        this.amountText.setTag(null);
        this.couponContainer = (LinearLayout) bindings[8];
        this.couponContainer.setTag(null);
        this.primaryButton.setTag(null);
        this.priceLayout.setTag(null);
        this.priceText.setTag(null);
        this.couponLayout.setTag(null);
        this.couponText.setTag(null);
        this.divider.setTag(null);
        this.descriptionText.setTag(null);
        this.agreeCheckBox.setTag(null);
        // set root
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is inside every mask in executeBindings, so a full invalidation refreshes
                // every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are those passed to updateLiveDataRegistration: 0 the getTncChecked flag, 1 the
        // getBankState string, 2 the getPaymentCompleted string. An unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeCoupon((LiveData<String>) object, fieldId);
            case 2 :
                return onChangePrice((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Handles slot 1, which holds the getBankState LiveData. fieldId 0 sets 0x2 and returns true
     * to request a rebind; other ids are ignored.
     */
    private boolean onChangeCoupon(LiveData<String> CouponLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(LiveData<Boolean> EnabledLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, the getPaymentCompleted LiveData, and sets 0x4.
     */
    private boolean onChangePrice(LiveData<String> PriceLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /*
     * Variable Sequence
     */
    
    @Override
    public void setSequence(@Nullable CharSequence Sequence) {
        this.sequence = Sequence;
        // update flag
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    
    /*
     * Variable ViewModel
     */
    
    @Override
    public void setViewModel(@Nullable PaymentJoinPromoPreviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        // update flag
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 27 and 28 match the ids that setSequence and setViewModel pass to notifyPropertyChanged;
        // other ids return false.
        if (27 == variableId) {
            setSequence((CharSequence) variable);
        } else if (28 == variableId) {
            setViewModel((PaymentJoinPromoPreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    
    /*
     * Executing Bindings
     */
    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlags;
        synchronized(this) {
            // Taken and cleared under the lock so a setter or LiveData callback that runs during
            // this pass keeps its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        // variables
        @Nullable PaymentJoinPromoPreviewViewModel viewModel = this.viewModel;
        @Nullable CharSequence sequence = this.sequence;
        
        // concrete sub variables
        boolean couponVisible = false;
        boolean priceVisibilityImpl = false;
        String couponPromoInfo = null;
        boolean couponVisibilityImpl = false;
        boolean enabledLiveData = false;
        String numberString = null;
        boolean isBothNumberPresent = false;
        @Nullable PaymentMainViewModel paymentViewModel = null;
        LiveData<String> packageAmount = null;
        String stringPackageAmount = null;
        LiveData<Boolean> isLimitedToUpAccount = null;
        LiveData<String> couponNumber = null;
        String numberCoupon = null;
        // 0x2f covers every bit except the sequence bit 0x10, so a change to the sequence alone
        // skips all model reads.
        if ((dirtyFlags & 0x2fL) != 0) {
            // Plain view model properties are read only when the view model changed or everything
            // was invalidated (0x28). A null view model leaves every boolean false and every
            // string null.
            if ((dirtyFlags & 0x28L) != 0) {
                if (viewModel != null) {
                    priceVisibilityImpl = viewModel.hasPreviewText();
                    isBothNumberPresent = viewModel.hasBothNumbers();
                    couponVisibilityImpl = viewModel.hasSecondaryMobile();
                    couponVisible = viewModel.hasMobile();
                    couponPromoInfo = viewModel.getFormattedSecondaryMobile();
                    numberString = viewModel.getFormattedMobile();
                }
            }

            // Re-read on 0x29, because a new view model may return a different LiveData, while a
            // value change only needs a fresh value.
            if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    isLimitedToUpAccount = viewModel.getTncChecked();
                }
                // Switches the observer in slot 0 to the current LiveData, or drops it when null,
                // so later value changes reach onChangeEnabled.
                this.updateLiveDataRegistration(0, isLimitedToUpAccount);
                Boolean enabledLiveDataGetValue = null;

                enabledLiveDataGetValue = isLimitedToUpAccount != null ? isLimitedToUpAccount.getValue() : null;

                // safeUnbox turns a null value, from a missing LiveData or one not yet set, into
                // false.
                enabledLiveData = ViewDataBinding.safeUnbox(enabledLiveDataGetValue);
            }

            // 0x2e: the payment main view model is fetched when either of its LiveData values
            // changed or the view model itself changed.
            if ((dirtyFlags & 0x2eL) != 0) {
                if (viewModel != null) {
                    paymentViewModel = viewModel.getPaymentMainViewModel();
                }
                // Example: a new value in the getBankState LiveData sets only 0x2. Masks 0x2f,
                // 0x2e and 0x2a match and 0x28, 0x29 and 0x2c do not, so only amountText is
                // updated.
                if ((dirtyFlags & 0x2aL) != 0) {

                    if (paymentViewModel != null) {
                        packageAmount = paymentViewModel.getBankState();
                    }
                    this.updateLiveDataRegistration(1, packageAmount);

                    if (packageAmount != null) {
                        stringPackageAmount = packageAmount.getValue();
                    }
                }
                if ((dirtyFlags & 0x2cL) != 0) {

                    if (paymentViewModel != null) {
                        couponNumber = paymentViewModel.getPaymentCompleted();
                    }
                    this.updateLiveDataRegistration(2, couponNumber);

                    if (couponNumber != null) {
                        numberCoupon = couponNumber.getValue();
                    }
                }
            }
        }

        // nameText shows the getPaymentCompleted value and amountText the getBankState value.
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, numberCoupon);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, stringPackageAmount);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Visibility pairs as coded: couponContainer follows hasPreviewText, priceLayout
            // follows hasMobile, couponLayout follows hasSecondaryMobile and divider follows
            // hasBothNumbers.
            ViewBindingAdapterKt.setViewVisibility(this.couponContainer, priceVisibilityImpl);
            ViewBindingAdapterKt.setViewVisibility(this.priceLayout, couponVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, numberString);
            ViewBindingAdapterKt.setViewVisibility(this.couponLayout, couponVisibilityImpl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponText, couponPromoInfo);
            ViewBindingAdapterKt.setViewVisibility(this.divider, isBothNumberPresent);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // One flag drives three views together: the primary button's enabled state, its
            // setEnabledAlpha adapter and the check box's checked state.
            this.primaryButton.setEnabled(enabledLiveData);
            ButtonBindingAdapterKt.setEnabledAlpha(this.primaryButton, enabledLiveData);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, enabledLiveData);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // 0x30: the description is replaced only when the sequence changed or everything was
            // invalidated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, sequence);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
