/*
 * Base for the detail-page binding: it holds the title, web and footer views that a concrete
 * subclass passes in, plus the protected model field that setModel fills.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.more.detail.MoreDetailDisplayModel;

public abstract class MoreDetailBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView footerText;

    protected MoreDetailDisplayModel model;

    protected MoreDetailBinding2(final Object bindingComponent,final View root,final int localFieldCount,final TextView titleText,final WebView webView,final TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.webView = webView;
        this.footerText = footerText;
    }

    /**
     * MoreDetailBindingImpl2 stores the model, marks it dirty and requests a rebind; null is
     * allowed.
     */
    public abstract void setModel(@Nullable final MoreDetailDisplayModel model);
}
