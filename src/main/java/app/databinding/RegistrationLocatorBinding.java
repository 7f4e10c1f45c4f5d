package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.registrationlocator.RegistrationLocatorFragment;

/**
 * RegistrationLocatorBinding
 */
public abstract class RegistrationLocatorBinding extends ViewDataBinding {

    /**
     * listener
     */
    protected RegistrationLocatorFragment.OnViewClickListener listener;

    /**
     * RegistrationLocatorBinding
     *
     * @param dataBindingComponent data binding component
     * @param root                 root
     * @param localFieldCount      local field count
     */
    protected RegistrationLocatorBinding(Object dataBindingComponent, View root, int localFieldCount) {
        // localFieldCount is passed through unchanged; the implementation passes 0 because it
        // observes nothing.
        super(dataBindingComponent, root, localFieldCount);
    }

    /**
     * setListener
     *
     * @param value value
     */
    public abstract void setListener(RegistrationLocatorFragment.OnViewClickListener value);
}
