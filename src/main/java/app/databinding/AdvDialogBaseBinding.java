/*
 * Holds the icon and container views of a dialog layout and the click listener variable. The
 * setter is abstract, so a concrete binding stores the listener in mListener and schedules its own
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.home.AdvDialogFragment;

public abstract class AdvDialogBaseBinding extends ViewDataBinding {

    public final ImageView mIcon;
    public final FrameLayout mContainer;
    protected AdvDialogFragment.OnViewClickListener mListener;

    protected AdvDialogBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView icon
            , FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mIcon = icon;
        this.mContainer = container;
    }

    /**
     * AdvDialogBinding reads the stored listener at tap time, not while binding.
     */
    public abstract void setListener(AdvDialogFragment.OnViewClickListener
                                             listener);

}
