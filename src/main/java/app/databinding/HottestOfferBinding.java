/*
 * Abstract data-binding base for an offer card with title, subtitle, price, image and badge views.
 * It also holds a click listener and a HottestOfferDisplayModel, which concrete bindings store
 * through the two abstract setters and apply to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.hottestoffer.HottestOfferDisplayModel;

public abstract class HottestOfferBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final ImageView badgeView;
    public final ImageView imageView;
    protected HottestOfferDisplayModel model;
    public final TextView priceView;
    public final TextView subtitleView;
    public final TextView titleView;

    public abstract void setClickListener(View.OnClickListener listener);

    public abstract void setModel(HottestOfferDisplayModel model);

    /**
     * The parameter order differs from the field order. A subclass must pass views as title,
     * image, badge, price, subtitle.
     */
    protected HottestOfferBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ImageView imageView, ImageView badgeView, TextView priceView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.priceView = priceView;
        this.subtitleView = subtitleView;
    }
}
