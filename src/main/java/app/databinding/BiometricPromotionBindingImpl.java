/*
 * Concrete binding for the promotion layout: it resolves views from a five-slot array, attaches
 * three click callbacks on the first full bind, and routes each tap by callback id to the current
 * click listener. Bit 4 marks a full rebind and bit 2 a new listener. executeBindings acts only on
 * bit 4, so a listener change needs no re-attachment; onClick reads the field on each tap.
 * setViewModel only stores the model, with no dirty bit and no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.billpayment.login.promotion.BiometricPromotionFragment;
import com.ixlero.app.billpayment.login.promotion.BiometricPromotionViewModel;

import app.callback.ClickCallback;
import com.ixlero.app.R;

public class BiometricPromotionBindingImpl extends BiometricPromotionBinding implements ClickCallback.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final OnClickListener clickCallback1;
    private final OnClickListener clickCallback2;
    private final OnClickListener clickCallback3;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the promotion layout's id is mapped, to slot 4; mapBindings resolves the other
        // slots itself.
        sparseIntArray.put(R.id.promotionLayout, 4);
    }

    public BiometricPromotionBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private BiometricPromotionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots: 1 close button, 2 action button, 3 message text, 4 layout; slot 0 is the root
        // ConstraintLayout.
        super(dataBindingComponent, view, 0, (ImageButton) objArr[1], (Button) objArr[2], (TextView) objArr[3], (LinearLayout) objArr[4]);
        this.dirtyFlags = -1L;
        this.closeButton.setTag(null);
        this.actionButton.setTag(null);
        this.messageText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        // Ids match executeBindings' wiring: 1 close button, 2 action button, 3 message text.
        this.clickCallback2 = new ClickCallback(this, 2);
        this.clickCallback3 = new ClickCallback(this, 3);
        this.clickCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A pass with only bit 2 set does nothing here.
        if ((j & 4) != 0) {
            this.closeButton.setOnClickListener(this.clickCallback1);
            this.actionButton.setOnClickListener(this.clickCallback2);
            this.messageText.setOnClickListener(this.clickCallback3);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bit 2 with the full-rebind bit.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the click listener's variable id and 28 the view model's; any other id returns
        // false.
        if (4 == variableId) {
            setClickListener((BiometricPromotionFragment.BiometricPromotionClickListener) variable);
        } else if (28 == variableId) {
            setViewModel((BiometricPromotionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override  // app.databinding.BiometricPromotionBinding
    public void setClickListener(BiometricPromotionFragment.BiometricPromotionClickListener biometricPromotionClickListener) {
        this.clickListener = biometricPromotionClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // The rebind this requests applies nothing, since executeBindings ignores bit 2.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override  // app.databinding.BiometricPromotionBinding
    public void setViewModel(BiometricPromotionViewModel biometricPromotionViewModel) {
        // Only stores the model: no dirty bit, no property notification and no rebind, because
        // nothing in this binding reads it.
        this.viewModel = biometricPromotionViewModel;
    }

    @Override  // app.callback.ClickCallback.Listener
    public final void onClick(int i, View view) {
        BiometricPromotionFragment.BiometricPromotionClickListener biometricPromotionClickListener;
        // Id 1 (close button) calls onContinueClick, 2 (action button) onBiometricSetupClick and 3
        // (message text) onPasswordLoginClick; other ids and a null listener drop the tap.
        if (i == 1) {
            BiometricPromotionFragment.BiometricPromotionClickListener biometricPromotionClickListener2 = this.clickListener;
            if (biometricPromotionClickListener2 != null) {
                biometricPromotionClickListener2.onContinueClick();
                return;
            }
            return;
        }
        if (i != 2) {
            if (i == 3 && (biometricPromotionClickListener = this.clickListener) != null) {
                biometricPromotionClickListener.onPasswordLoginClick();
                return;
            }
            return;
        }
        BiometricPromotionFragment.BiometricPromotionClickListener biometricPromotionClickListener3 = this.clickListener;
        if (biometricPromotionClickListener3 != null) {
            biometricPromotionClickListener3.onBiometricSetupClick();
        }
    }
}
