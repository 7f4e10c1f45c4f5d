/*
 * Declares the views and two bindable variables of the payment join promo preview layout: a
 * preview view model and a description char sequence. A subclass passes in the views, located once
 * at inflation, through the constructor and implements both setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.payment.promo.preview.PaymentJoinPromoPreviewViewModel;

public abstract class PaymentJoinPromoPreviewBinding extends ViewDataBinding {
    /**
     * Source of the visibility, text and enabled state of the preview views when bindings run.
     * Null is allowed and leaves those values at false or null.
     */
    @Nullable
    protected PaymentJoinPromoPreviewViewModel viewModel;

    /**
     * Text shown in descriptionText; null is allowed.
     */
    @Nullable
    protected CharSequence sequence;

    // views
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout couponLayout;
    @NonNull
    public final TextView couponText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final CheckBox agreeCheckBox;

    /**
     * All eleven views are required non-null and kept in public final fields, so callers reach
     * them directly. Several share a type, such as the TextViews, so a swapped argument would
     * still compile. localFieldCount is forwarded to the base class.
     */
    protected PaymentJoinPromoPreviewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull LinearLayout itemLayout
            , @NonNull Button primaryButton
            , @NonNull LinearLayout priceLayout
            , @NonNull TextView priceText
            , @NonNull LinearLayout couponLayout
            , @NonNull TextView couponText
            , @NonNull TextView titleText
            , @NonNull Button submitButton
            , @NonNull View divider
            , @NonNull TextView descriptionText
            , @NonNull CheckBox agreeCheckBox
            ) {
        super(bindingComponent, root, localFieldCount);
        // initialize variables
        this.itemLayout = itemLayout;
        this.primaryButton = primaryButton;
        this.priceLayout = priceLayout;
        this.priceText = priceText;
        this.couponLayout = couponLayout;
        this.couponText = couponText;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.divider = divider;
        this.descriptionText = descriptionText;
        this.agreeCheckBox = agreeCheckBox;
    }


    /*
     * Variable ViewModel
     */
    
    public abstract void setViewModel(@Nullable PaymentJoinPromoPreviewViewModel ViewModel);

    
    /*
     * Variable Sequence
     */
    
    public abstract void setSequence(@Nullable CharSequence Sequence);
}
