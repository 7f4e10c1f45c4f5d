/*
 * Connects the two buttons of the payment join promo layout to a click listener. Each button gets
 * a ClickHandler with its own id, and onClick maps id 1 to onAgree and id 2 to onShowDialog,
 * reading the current listener at click time. The handlers are attached only on a full
 * invalidation, bit 0x2. Setting the listener sets bit 0x1, and no view update here depends on
 * that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickHandler;
import com.ixlero.app.R;

import com.ixlero.app.payment.promo.join.PaymentJoinPromoFragment;
import com.ixlero.ppscore.ui.ShimmerView;

public class PaymentJoinPromoBindingImpl extends PaymentJoinPromoFragmentBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id fill slots 3 to 7; slots 0 to 2 are the root and the two buttons,
        // found through their bound tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.promo_image, 3);
        sViewsWithIds.put(R.id.promo_text, 4);
        sViewsWithIds.put(R.id.promo_layout, 5);
        sViewsWithIds.put(R.id.promo_icon, 6);
        sViewsWithIds.put(R.id.promo_shimmer, 7);
    }

    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public PaymentJoinPromoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root ConstraintLayout, 1 primary button, 2 secondary button, 3 image, 4
        // text, 5 promo layout, 6 icon, 7 shimmer.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PaymentJoinPromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order, so slot 7 comes
        // first and slot 0 last. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
                , (ShimmerView) bindings[7]
                , (TextView) bindings[4]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[5]
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
                );
        // initialize variables
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout.setTag(null);
        // set root
        setRootTag(root);
        // handle callbacks
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings checks, so the button handlers are
                // attached only after this call.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /*
     * Variable ClickListener
     */
    
    @Override
    public void setClickListener(PaymentJoinPromoFragment.PaymentJoinClickListener ClickListener) {
        // Stored in the inherited field that onClick reads, so a new listener takes effect on the
        // next click without rebinding any view.
        this.mClickListener = ClickListener;
        // update flag
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the id setClickListener passes to notifyPropertyChanged; other ids return false.
        if (16 == variableId) {
            setClickListener((PaymentJoinPromoFragment.PaymentJoinClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    
    /*
     * GeneratedCallback
     */
    @Override
    public final void onClick(int callbackId, View view) {
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                @Nullable PaymentJoinPromoFragment.PaymentJoinClickListener clickListener = mClickListener;
                // clickListener null check
                if (clickListener != null) {
                    clickListener.onAgree();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                @Nullable PaymentJoinPromoFragment.PaymentJoinClickListener clickListener = mClickListener;
                // clickListener null check
                if (clickListener != null) {
                    clickListener.onShowDialog();
                }
                break;
            }
        }
    }

    /*
     * Executing Bindings
     */
    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlags;
        synchronized(this) {
            // Copied and cleared under the lock so that bits from a concurrent setter are not
            // lost.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        // view data binding
        if ((dirtyFlags & 0x2L) != 0) {
            // The same two handler instances are reused on every pass; they are fixed at
            // construction.
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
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
