/*
 * Abstract binding for the join-promo layout. It holds eight view references, set once in the
 * constructor, and one bindable click listener. A subclass passes the views in parameter order and
 * implements setClickListener, which stores into the protected field that its binding pass reads.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.payment.promo.join.PaymentJoinPromoFragment;
import com.ixlero.ppscore.ui.ShimmerView;

public abstract class PaymentJoinPromoFragmentBinding extends ViewDataBinding {

    public final ShimmerView shimmerView;

    public final TextView titleView;

    public final ImageView logoImage;

    public final LinearLayout buttonLayout;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ImageView closeImage;

    public final ConstraintLayout rootLayout;

    /**
     * Each view is stored unchanged. _localFieldCount is the subclass's number of observed-field
     * slots and is passed on to ViewDataBinding.
     */
    protected PaymentJoinPromoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ShimmerView shimmerView
            , TextView titleView
            , ImageView logoImage
            , LinearLayout buttonLayout
            , Button primaryButton
            , Button secondaryButton
            , ImageView closeImage
            , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerView = shimmerView;
        this.titleView = titleView;
        this.logoImage = logoImage;
        this.buttonLayout = buttonLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeImage = closeImage;
        this.rootLayout = rootLayout;
    }

    /**
     * May be null. It is written through the subclass's setClickListener.
     */
    protected PaymentJoinPromoFragment.PaymentJoinClickListener mClickListener;

    public abstract void setClickListener(PaymentJoinPromoFragment.PaymentJoinClickListener ClickListener);

}
