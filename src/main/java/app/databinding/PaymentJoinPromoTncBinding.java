/*
 * Declares the sixteen views of this promo layout and one bindable variable, a view model, whose
 * setter is left to a subclass. The constructor receives views already located at inflation and
 * exposes them as public final fields, so screen code can read the inputs, spinners and web view
 * directly.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.payment.promo.tnc.PaymentJoinPromoTncViewModel;

public abstract class PaymentJoinPromoTncBinding extends ViewDataBinding {
    /**
     * View model stored by the subclass setter; null is allowed.
     */
    @Nullable
    protected PaymentJoinPromoTncViewModel viewModel;

    // views
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final Spinner countrySpinner;
    @NonNull
    public final Spinner languageSpinner;
    @NonNull
    public final TextView label1Text;
    @NonNull
    public final TextView label2Text;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final Button acceptButton;
    @NonNull
    public final Button declineButton;
    @NonNull
    public final View divider;
    @NonNull
    public final WebView webView;

    /**
     * Every view parameter is marked non-null. The argument order must match the order the
     * subclass passes its located views, since several parameters share a type and a swap would
     * still compile.
     */
    protected PaymentJoinPromoTncBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull LinearLayout headerLayout
            , @NonNull LinearLayout footerLayout
            , @NonNull TextView titleText
            , @NonNull TextView subtitleText
            , @NonNull EditText nameInput
            , @NonNull EditText emailInput
            , @NonNull Spinner countrySpinner
            , @NonNull Spinner languageSpinner
            , @NonNull TextView label1Text
            , @NonNull TextView label2Text
            , @NonNull NestedScrollView scrollView
            , @NonNull LinearLayout buttonLayout
            , @NonNull Button acceptButton
            , @NonNull Button declineButton
            , @NonNull View divider
            , @NonNull WebView webView
            ) {
        // localFieldCount is handed to the base class, which sizes its table of observed fields
        // from it.
        super(bindingComponent, root, localFieldCount);
        // initialize variables
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // nameInput and emailInput are plain editable fields; no variable here is bound to their
        // contents, so their text is read from the fields.
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.countrySpinner = countrySpinner;
        this.languageSpinner = languageSpinner;
        this.label1Text = label1Text;
        this.label2Text = label2Text;
        this.scrollView = scrollView;
        this.buttonLayout = buttonLayout;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.divider = divider;
        this.webView = webView;
    }


    /*
     * Variable ViewModel
     */
    
    public abstract void setViewModel(@Nullable PaymentJoinPromoTncViewModel ViewModel);
}
