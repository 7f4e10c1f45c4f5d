/*
 * Declares the views of a terms dialog layout: title, subtitle, header and footer rows, a scroll
 * view, a body text and a web view. It also holds a view model and a click listener as bound
 * variables. The constructor stores the views a concrete binding passes in, and the abstract
 * setters leave storing the variables and rebinding to that binding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.ixlero.app.paymentsetup.tnc.TnCDialogFragment;
import com.ixlero.app.paymentsetup.tnc.TnCViewModel;

public abstract class TnCBaseBinding extends ViewDataBinding {

    public final TextView mTitle;
    public final TextView mSubtitle;
    public final LinearLayout mHeaderLayout;
    public final LinearLayout mFooterLayout;
    public final NestedScrollView mScrollView;
    public final TextView mBody;
    public final WebView mWebView;
    /**
     * Unlike the final view fields, these bound variables can change after construction through
     * the setters.
     */
    protected TnCViewModel mViewModel;
    protected TnCDialogFragment.TnCDialogFragmentClickListener mListener;

    protected TnCBaseBinding(Object bindingComponent, View root, int localFieldCount
            , TextView title
            , TextView subtitle
            , LinearLayout headerLayout
            , LinearLayout footerLayout
            , NestedScrollView scrollView
            , TextView body
            , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mHeaderLayout = headerLayout;
        this.mFooterLayout = footerLayout;
        this.mScrollView = scrollView;
        this.mBody = body;
        this.mWebView = webView;
    }

    public abstract void setListener(TnCDialogFragment.TnCDialogFragmentClickListener
                                             listener);

    public abstract void setViewModel(TnCViewModel viewModel);

}
