/*
 * Concrete binding for the bill payment layout: it resolves views from a five-slot array, hands
 * them to the base class and wires two click callbacks that send taps on the top image and arrow
 * image to the fragment's listener. Dirty bit 2 marks a full rebind and bit 1 a new listener.
 * executeBindings acts only on bit 2, so the callbacks are attached once after invalidateAll.
 * onClick reads the listener field at tap time, so a later setClickListener takes effect without
 * re-attaching anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.billpayment.main.BillPaymentFragment;

import app.callback.ClickCallback;
import com.ixlero.app.R;

public class BillPaymentBindingImpl extends BillPaymentBinding implements ClickCallback.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the content layout's id to slot 3 and the bottom image's id to slot 4; mapBindings
     * resolves the remaining slots itself.
     */
    private static final SparseIntArray sViewsWithIds;
    private final OnClickListener clickCallback1;
    private final OnClickListener clickCallback2;
    /**
     * Bit 1 is set by setClickListener and bit 2 by invalidateAll; only bit 2 causes work in
     * executeBindings.
     */
    private long dirtyFlags;
    private final FrameLayout rootFrame;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.billPaymentContent, 3);
        sViewsWithIds.put(R.id.billPaymentBottomImage, 4);
    }

    public BillPaymentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 5 is the slot count, indexes 0 to 4, with slot 0 the root frame.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private BillPaymentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots: 2 top image, 3 content layout, 4 bottom image, 1 arrow image.
        super(dataBindingComponent, view, 0, (ImageView) objArr[2], (RelativeLayout) objArr[3], (ImageView) objArr[4], (ImageView) objArr[1]);
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.rootFrame = frameLayout;
        frameLayout.setTag(null);
        this.topImage.setTag(null);
        this.arrowImage.setTag(null);
        setRootTag(view);
        // The ids 2 and 1 are the values onClick switches on: 2 for the top image, 1 for the arrow
        // image.
        this.clickCallback2 = new ClickCallback(this, 2);
        this.clickCallback1 = new ClickCallback(this, 1);
        // Replaces the placeholder -1 with bit 2 and schedules the first bind.
        invalidateAll();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        // Take and clear the bits under the lock so that changes arriving during this pass mark
        // bits for the next one.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A pass with only bit 1 set does nothing, since the callbacks already read the current
        // listener on each tap.
        if ((j & 2L) != 0) {
            this.topImage.setOnClickListener(this.clickCallback2);
            this.arrowImage.setOnClickListener(this.clickCallback1);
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
            this.dirtyFlags = 2L;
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
        // 13 is the click listener's variable id; any other id returns false so the caller knows
        // it was not handled.
        if (13 == variableId) {
            setClickListener((BillPaymentFragment.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override  // app.databinding.BillPaymentBinding
    public void setClickListener(BillPaymentFragment.OnViewClickListener onViewClickListener) {
        this.clickListener = onViewClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override  // app.callback.ClickCallback.Listener
    public final void onClick(int i, View view) {
        // Id 1 (arrow) calls onSecondaryClick, id 2 (top image) calls onPrimaryClick, and any
        // other id is ignored; a null listener drops the tap.
        if (i != 1) {
            if (i == 2) {
                BillPaymentFragment.OnViewClickListener onViewClickListener = this.clickListener;
                if (onViewClickListener != null) {
                    onViewClickListener.onPrimaryClick();
                    return;
                }
                return;
            }
            return;
        }
        BillPaymentFragment.OnViewClickListener onViewClickListener2 = this.clickListener;
        if (onViewClickListener2 != null) {
            onViewClickListener2.onSecondaryClick();
        }
    }
}
