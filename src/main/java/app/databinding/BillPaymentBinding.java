/*
 * Abstract binding for the bill payment screen: three image views and a content layout filled at
 * construction, plus a click listener field that subclasses set through setClickListener.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.billpayment.main.BillPaymentFragment;

public abstract class BillPaymentBinding extends ViewDataBinding {

    public final ImageView arrowImage;
    public final RelativeLayout contentLayout;
    public final ImageView topImage;
    public final ImageView bottomImage;
    protected BillPaymentFragment.OnViewClickListener clickListener;

    /**
     * Argument order differs from field order: the first ImageView becomes topImage, the second
     * bottomImage and the third arrowImage, so callers must pass views in that order.
     */
    protected BillPaymentBinding(Object obj, View view, int i, ImageView imageView, RelativeLayout relativeLayout, ImageView imageView2, ImageView imageView3) {
        super(obj, view, i);
        this.topImage = imageView;
        this.contentLayout = relativeLayout;
        this.bottomImage = imageView2;
        this.arrowImage = imageView3;
    }

    public abstract void setClickListener(BillPaymentFragment.OnViewClickListener onViewClickListener);
}
