package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * WebViewBinding
 */
public abstract class WebViewBinding extends ViewDataBinding {

    /**
     * webView
     */
    public final WebView webView;

    /**
     * WebViewBinding
     *
     * @param dataBindingComponent data binding component
     * @param root                 root
     * @param localFieldCount      local field count
     * @param webView              webView
     */
    protected WebViewBinding(Object dataBindingComponent, View root, int localFieldCount,
                             WebView webView) {
        // webView is handed in by the implementation from its bindings array and cannot be
        // reassigned.
        super(dataBindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
