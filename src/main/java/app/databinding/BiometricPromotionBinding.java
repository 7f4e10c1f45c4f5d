/*
 * Abstract binding for the biometric promotion screen: it exposes a close button, an action
 * button, a message text and a layout, plus protected click listener and view model fields that
 * subclasses set through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlero.app.billpayment.login.promotion.BiometricPromotionFragment;
import com.ixlero.app.billpayment.login.promotion.BiometricPromotionViewModel;

public abstract class BiometricPromotionBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final Button actionButton;
    public final TextView messageText;
    public final LinearLayout promotionLayout;
    protected BiometricPromotionFragment.BiometricPromotionClickListener clickListener;
    protected BiometricPromotionViewModel viewModel;

    /**
     * Views are taken in the order image button, button, text view, linear layout and stored as
     * closeButton, actionButton, messageText and promotionLayout.
     */
    protected BiometricPromotionBinding(Object obj, View view, int i, ImageButton imageButton, Button button, TextView textView, LinearLayout linearLayout) {
        super(obj, view, i);
        this.closeButton = imageButton;
        this.actionButton = button;
        this.messageText = textView;
        this.promotionLayout = linearLayout;
    }

    public abstract void setClickListener(BiometricPromotionFragment.BiometricPromotionClickListener biometricPromotionClickListener);

    public abstract void setViewModel(BiometricPromotionViewModel biometricPromotionViewModel);
}
