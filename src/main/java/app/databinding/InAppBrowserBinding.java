/*
 * Holds the root layout and web view of the in-app browser screen, plus two bindable variables, a
 * display model and a click listener, whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.home.inappbrowser.InAppBrowserActivity;
import com.ixlero.app.home.inappbrowser.InAppBrowserDisplayModel;

public abstract class InAppBrowserBinding extends ViewDataBinding {
    /**
     * Written by the subclass setter and read when bindings run; may be null.
     */
    @Nullable
    protected InAppBrowserDisplayModel displayModel;

    @Nullable
    protected InAppBrowserActivity.OnViewClickListener clickListener;

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final WebView webView;

    /**
     * Receives views already located in the inflated layout and keeps them in final fields;
     * localFieldCount is forwarded to the base class unchanged.
     */
    protected InAppBrowserBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull LinearLayout rootLayout
            , @NonNull WebView webView
            ) {
        super(bindingComponent, root, localFieldCount);
        // initialize variables
        this.rootLayout = rootLayout;
        this.webView = webView;
    }


    /*
     * Variable DisplayModel
     */
    
    public abstract void setDisplayModel(@Nullable InAppBrowserDisplayModel DisplayModel);

    
    /*
     * Variable ClickListener
     */
    
    public abstract void setClickListener(@Nullable InAppBrowserActivity.OnViewClickListener ClickListener);
}
