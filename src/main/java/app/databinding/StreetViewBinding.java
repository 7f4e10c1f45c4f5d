package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.general.StreetViewActivity;

/**
 * StreetViewBinding
 */
public abstract class StreetViewBinding extends ViewDataBinding {

    /**
     * actionButton
     */
    public final Button actionButton;

    /**
     * listener
     */
    protected StreetViewActivity.OnViewClickListener listener;

    /**
     * StreetViewBinding
     * @param dataBindingComponent dataBindingComponent
     * @param root root
     * @param localFieldCount localFieldCount
     * @param actionButton actionButton
     */
    protected StreetViewBinding(Object dataBindingComponent, View root, int localFieldCount,
                                Button actionButton) {
        // actionButton comes from index 1 of the implementation's bindings array and is fixed for
        // the binding's lifetime.
        super(dataBindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }

    /**
     * Sets listener
     * @param value value
     */
    public abstract void setListener(StreetViewActivity.OnViewClickListener value);
}
