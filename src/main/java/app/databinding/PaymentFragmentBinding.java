/*
 * Abstract binding for the payment login layout. It holds thirteen view references, fixed at
 * construction, and four bindable variables. A subclass supplies the views by position through the
 * constructor and implements each setter. Each setter stores into the matching protected field so
 * the subclass's binding pass can read it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.payment.login.PaymentDisplayModel;
import com.ixlero.app.payment.login.PaymentFragment;
import com.ixlero.app.payment.login.PaymentViewModel;

public abstract class PaymentFragmentBinding extends ViewDataBinding {

    public final TextView promoTitle;

    public final LinearLayout contentLayout;

    public final Button loginButton;

    public final Button signUpButton;

    public final EditText emailInput;

    public final EditText passwordInput;

    public final TextView errorView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView hintView;

    public final TextView messageView;

    public final CheckBox rememberCheckBox;

    public final TextView footerView;

    /**
     * Arguments must come in the declared order and each is stored unchanged. _localFieldCount is
     * the subclass's number of observer slots, passed on to ViewDataBinding.
     */
    protected PaymentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView promoTitle
            , LinearLayout contentLayout
            , Button loginButton
            , Button signUpButton
            , EditText emailInput
            , EditText passwordInput
            , TextView errorView
            , TextView titleView
            , TextView subtitleView
            , TextView hintView
            , TextView messageView
            , CheckBox rememberCheckBox
            , TextView footerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.promoTitle = promoTitle;
        this.contentLayout = contentLayout;
        this.loginButton = loginButton;
        this.signUpButton = signUpButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.errorView = errorView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.messageView = messageView;
        this.rememberCheckBox = rememberCheckBox;
        this.footerView = footerView;
    }

    /**
     * The four protected variables are written by the subclass setters and read during its binding
     * pass. Any of them may be null.
     */
    protected PaymentDisplayModel mDisplayModel;

    public abstract void setDisplayModel(PaymentDisplayModel DisplayModel);

    protected PaymentFragment.PaymentClickListener mClickListener;

    public abstract void setClickListener(PaymentFragment.PaymentClickListener ClickListener);

    protected PaymentViewModel mViewModel;

    public abstract void setViewModel(PaymentViewModel ViewModel);

    /**
     * The subclass shows this text as-is in messageView. Because it is a CharSequence, styled text
     * keeps its spans.
     */
    protected CharSequence mMessage;

    public abstract void setMessage(CharSequence Message);

}
