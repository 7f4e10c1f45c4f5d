/*
 * Abstract binding for the OTP entry screen. It exposes the close and submit buttons, the code
 * input, a guideline and three text views, and keeps OTPViewModel and OTPFragment.OTPClickListener
 * variables for a subclass to bind. The constructor only stores the views it is given, and both
 * setters are left abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.billpayment.login.biometric.create.otp.OTPFragment;
import com.ixlero.app.billpayment.login.biometric.create.otp.OTPViewModel;

public abstract class OtpBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView resendText;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final TextView errorText;

    /**
     * Protected so that a subclass's setViewModel and setClickListener can store into these
     * fields.
     */
    protected OTPViewModel viewModel;

    protected OTPFragment.OTPClickListener clickListener;

    /**
     * localFieldCount goes straight to ViewDataBinding; the views arrive already resolved by the
     * subclass.
     */
    protected OtpBinding(final Object bindingComponent,final View root,final int localFieldCount,final ImageButton closeButton,final Button submitButton,final EditText codeInput,final Guideline guideline,final TextView resendText,final TextView helpText,final TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.guideline = guideline;
        this.resendText = resendText;
        this.helpText = helpText;
        this.errorText = errorText;
    }

    public abstract void setViewModel(@Nullable final OTPViewModel viewModel);

    public abstract void setClickListener(@Nullable final OTPFragment.OTPClickListener clickListener);
}
