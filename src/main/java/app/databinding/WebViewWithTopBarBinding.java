package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.R;
import com.ixlero.app.general.WebViewWithTopBarFragmentListener;

/**
 * WebViewWithTopBarBinding
 */
public abstract class WebViewWithTopBarBinding extends ViewDataBinding {

    /**
     * closeButton
     */
    public final ImageView closeButton;

    /**
     * webView
     */
    public final WebView webView;

    /**
     * listener
     */
    protected WebViewWithTopBarFragmentListener listener;

    /**
     * WebViewWithTopBarBinding
     * @param dataBindingComponent dataBindingComponent
     * @param root root
     * @param localFieldCount localFieldCount
     * @param closeButton closeButton
     * @param webView webView
     */
    protected WebViewWithTopBarBinding(Object dataBindingComponent, View root, int localFieldCount,
                                       ImageView closeButton, WebView webView) {
        super(dataBindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.webView = webView;
    }

    /**
     * bind
     *
     * @param root root
     * @return WebViewWithTopBarBinding
     */
    public static WebViewWithTopBarBinding bind(View root) {
        // The default component's return value is discarded, and bind continues with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    /**
     * bind
     *
     * @param root                 root
     * @param dataBindingComponent dataBindingComponent
     * @return WebViewWithTopBarBinding
     */
    public static WebViewWithTopBarBinding bind(View root, Object dataBindingComponent) {
        // The binding is looked up by layout id; the cast assumes the root was inflated from
        // web_view_with_top_bar.
        return (WebViewWithTopBarBinding) ViewDataBinding.bind(dataBindingComponent, root, R.layout.web_view_with_top_bar);
    }

    /**
     * Called when listener
     * @param listenerValue listener
     */
    public abstract void setListener(WebViewWithTopBarFragmentListener listenerValue);
}
