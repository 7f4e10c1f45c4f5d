/*
 * Abstract binding for the bill payment login screen: it exposes a close button, two text inputs,
 * a login button, a container and seven text views, plus a view model and a click listener that
 * subclasses set through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.billpayment.login.BillPaymentLoginFragment;
import com.ixlero.app.billpayment.login.BillPaymentLoginViewModel;

public abstract class BillPaymentLoginBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final ConstraintLayout loginContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView errorText;
    public final TextView forgotText;
    public final TextView helpText;
    public final TextView registerText;
    public final TextView footerText;
    /**
     * Read by the subclass on every binding pass and by its text watchers, which write typed text
     * back into this model.
     */
    protected BillPaymentLoginViewModel model;
    protected BillPaymentLoginFragment.BillPaymentLoginClickListener clickListener;

    /**
     * Argument order differs from field order: the first EditText becomes usernameInput, the
     * second passwordInput, and the seven TextViews fill title, subtitle, error, forgot, help,
     * register and footer in that order.
     */
    protected BillPaymentLoginBinding(Object obj, View view, int i, ImageButton imageButton, Button button, ConstraintLayout constraintLayout, EditText editText, EditText editText2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        super(obj, view, i);
        this.closeButton = imageButton;
        this.loginButton = button;
        this.loginContainer = constraintLayout;
        this.usernameInput = editText;
        this.passwordInput = editText2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.errorText = textView3;
        this.forgotText = textView4;
        this.helpText = textView5;
        this.registerText = textView6;
        this.footerText = textView7;
    }

    public abstract void setClickListener(BillPaymentLoginFragment.BillPaymentLoginClickListener billPaymentLoginClickListener);

    public abstract void setViewModel(BillPaymentLoginViewModel billPaymentLoginViewModel);
}
