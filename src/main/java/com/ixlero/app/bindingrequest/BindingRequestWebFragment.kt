/*
 * Shows the binding page in a web view under a top bar and turns the page's callback URL into
 * navigation. Matching URLs go to a navigation view model shared with the parent fragment. A top
 * bar click asks for confirmation, then navigates to the callback with no argument.
 */
package com.ixlero.app.bindingrequest

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.general.PPSMainWebFragment
import com.ixlero.app.general.WebViewWithTopBarFragmentListener
import app.databinding.WebViewWithTopBarBinding
import app.text.NativeStrings
import com.ixlero.app.R

class BindingRequestWebFragment : PPSMainWebFragment() {
    /**
     * This stays null until onCreate, so earlier calls through ?. do nothing.
     */
    private var navigationViewModel: BindingRequestNavigationViewModel? = null

    /**
     * The view is looked up on each access, so requireView throws if this is read before the view
     * exists or after it is destroyed.
     */
    override val webView: WebView get() = requireView().findViewById<WebView>(R.id.web_view)

    // Catches the binding callback URL and hands its query parameter to the navigation view model.
    override fun shouldOverrideUrl(uri: Uri) = if (uri.scheme != NativeStrings.getString(2280) || uri.host != NativeStrings.getString(
            2281
        )
    ) false
    else if (uri.pathSegments?.firstOrNull() != NativeStrings.getString(2282)) false
    else if (uri.pathSegments?.getOrNull(1) != NativeStrings.getString(2283)) false
    else {
        // If the parameter is missing, getQueryParameter passes null; returning true marks the URL
        // as handled here.
        navigationViewModel?.navigateToCallback(uri.getQueryParameter(NativeStrings.getString(2284)))
        true
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.web_view_with_top_bar, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the parent fragment gives this fragment the same instance as the parent, and
        // requireParentFragment throws if this fragment is not nested.
        navigationViewModel = ViewModelProvider(requireParentFragment()).get(BindingRequestNavigationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding attaches to the view inflated by createView.
        WebViewWithTopBarBinding.bind(view).setListener(object : WebViewWithTopBarFragmentListener {
            override fun onTopBarClick() {
                // Confirming calls navigateToCallback with no query value, unlike the callback URL
                // path; dismissing leaves the page open.
                this@BindingRequestWebFragment.showAlertDialog(
                    message = getString(R.string.cancel_binding_message),
                    positiveLabel = getString(R.string.cancel_binding_confirm),
                    positiveListener = { _, _ -> navigationViewModel?.navigateToCallback() },
                    negativeLabel = getString(R.string.cancel_binding_dismiss)
                )
            }
        })
    }

    /**
     * Back presses are reported as intercepted by this fragment.
     */
    override fun interceptsBack() = true

    companion object : NewInstance<BindingRequestWebFragment> {
        /**
         * The fragment is created with no arguments.
         */
        override fun createFragment() = BindingRequestWebFragment()
    }
}
