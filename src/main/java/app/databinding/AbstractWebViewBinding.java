/*
 * Base binding that holds one WebView and passes the component, root and observed-field count
 * unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {

    public final WebView webView;

    protected AbstractWebViewBinding(Object component, View root, int localFieldCount,
            WebView webView) {
        super(component, root, localFieldCount);
        this.webView = webView;
    }
}
