/*
 * Declares the view holder for the biometric-creation screen. It keeps final references to the
 * twelve views passed to its constructor, plus the view model and click listener variables that a
 * concrete subclass binds to those views. The constructor hands the binding component, root view
 * and local-field count to ViewDataBinding, then stores each view unchanged. Callers build the
 * screen through a subclass, then supply the two variables through setViewModel and
 * setClickListener.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment;
import com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateViewModel;

public abstract class BiometricCreateBinding extends ViewDataBinding {

    /**
     * Set only through setViewModel. While it is null, the subclass's two-way listeners have no
     * model to write into and drop their values.
     */
    protected BiometricCreateViewModel mViewModel;

    protected BiometricCreateFragment.BiometricCreateClickListener mClickListener;

    public final ImageButton backButton;

    public final Button nextButton;

    public final CheckBox biometricCheckBox;

    public final View divider;

    public final EditText nameEdit;

    public final EditText confirmEdit;

    public final TextView titleText;

    public final TextView enableText;

    public final TextView hintText;

    public final TextView descriptionText;

    public final TextView errorText;

    public final TextView footerText;

    /**
     * _localFieldCount is the number of observable slots the subclass may register;
     * BiometricCreateBindingImpl passes 5, one per LiveData it watches.
     */
    protected BiometricCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageButton backButton, Button nextButton, CheckBox biometricCheckBox,
                                     View divider, EditText nameEdit, EditText confirmEdit,
                                     TextView titleText, TextView enableText, TextView hintText,
                                     TextView descriptionText, TextView errorText,
                                     TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.backButton = backButton;
        this.nextButton = nextButton;
        this.biometricCheckBox = biometricCheckBox;
        this.divider = divider;
        this.nameEdit = nameEdit;
        this.confirmEdit = confirmEdit;
        this.titleText = titleText;
        this.enableText = enableText;
        this.hintText = hintText;
        this.descriptionText = descriptionText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(BiometricCreateViewModel viewModel);

    public abstract void setClickListener(BiometricCreateFragment.BiometricCreateClickListener clickListener);
}
