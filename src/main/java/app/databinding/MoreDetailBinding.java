/*
 * Abstract binding for a detail screen: it exposes a back button, a container, a web view and two
 * text views, plus a display model that subclasses set through setModel.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.more.detail.MoreDetailDisplayModel;

public abstract class MoreDetailBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final ConstraintLayout container;
    public final WebView webView;
    public final TextView titleText;
    public final TextView subtitleText;
    protected MoreDetailDisplayModel model;

    /**
     * Views are taken in the order image button, layout, web view, then two text views that become
     * titleText and subtitleText.
     */
    protected MoreDetailBinding(Object obj, View view, int i, ImageButton imageButton, ConstraintLayout constraintLayout, WebView webView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.backButton = imageButton;
        this.container = constraintLayout;
        this.webView = webView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public abstract void setModel(MoreDetailDisplayModel moreDetailDisplayModel);
}
