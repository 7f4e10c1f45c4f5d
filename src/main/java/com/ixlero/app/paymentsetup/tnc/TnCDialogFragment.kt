/*
 * Shows terms and conditions in a full-screen dialog that ignores Back. The text is loaded into a
 * WebView inside a NestedScrollView. onCreate builds a fragment-scoped TnCViewModel through a
 * factory and passes it the TnCType read from the arguments. onViewCreated turns WebView callbacks
 * and scroll positions into view model flags. It then maps the view model's navigation events to
 * accept or decline on an activity-scoped TnCCallbackViewModel, followed by dismiss. Because the
 * callback model is scoped to the activity, its result stays readable after the dialog closes.
 */
package com.ixlero.app.paymentsetup.tnc

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.helper.trackLanguageFourth
import com.ixlero.app.helper.trackLanguageSixth
import com.ixlero.app.helper.trackLanguageThird
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.eventObserver
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.util.configureWebView
import app.databinding.TnCBaseBinding
import com.ixlero.app.R
import app.text.NativeStrings

class TnCDialogFragment : BaseDialogFragment() {

    /**
     * The argument is read on first access only, and it is null when there are no arguments or no
     * entry for the key.
     */
    private val typeLazy by lazy { readTypeArgument() }
    private val type get() = typeLazy

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned here and used by onViewCreated and every observer afterwards.
        binding = DataBindingUtil.inflate(inflater, R.layout.TNC_DIALOG, container, false)
        binding.setListener(TnCDialogFragmentClickListener())
        // Relies on viewModel having been assigned in onCreate.
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity ?: return
        // Scoped to the activity, so the host observing result shares this instance and it
        // outlives the dialog.
        callbackViewModel = ViewModelProvider(activity)[TnCCallbackViewModel::class.java]

        // Loading state is scoped to this fragment, while alerts use the activity-scoped model.
        val loadingViewModel = ViewModelProvider(this)[LoadingViewModel::class.java]
        val alertViewModel = ViewModelProvider(activity)[AlertViewModel::class.java]
        val prefs = SharedPreferenceHelper(activity)
        val logic = TnCDialogLogic(prefs)
        val repository = CommonRepository()
        val checkVersionLogic = CheckVersionLogic(prefs,repository)
        val tnCViewModelFactory = TnCViewModelFactory(loadingViewModel,  alertViewModel, logic, checkVersionLogic, prefs)
        // A factory is needed because TnCViewModel takes constructor arguments, and the fragment
        // scope keeps it across configuration changes.
        viewModel = ViewModelProvider(this, tnCViewModelFactory)[TnCViewModel::class.java]

        // type may be null if the arguments carried no TnCType.
        viewModel.updateTnCType(type)
        trackLanguageSixth(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext()) {
            override fun onBackPressed() {
                // Back press is ignored
            }
        }.apply {
            // A transparent window background leaves only the inflated layout visible. The title
            // feature is removed before any content is set.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window size is set in onStart, once the dialog's window exists, so the dialog fills
        // the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // JavaScript is enabled before the shared configureWebView setup runs.
        binding.mWebView.settings.javaScriptEnabled = true
        binding.mWebView.configureWebView()
        val client = PPSWebViewClient(requireContext())
        client.setListener(object : PPSWebViewClient.PPSWebViewListener {
            override fun onNoNetwork() {
                showAlert(getString(R.string.ALERT_TITLE), getString(R.string.LOAD_ERROR_MESSAGE), getString(R.string.OK_BUTTON))
            }

            override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
                // Disallowed URLs show an alert, and returning true stops the WebView from loading
                // them.
                return if (!PPSWebViewClient.isAllowedUrl(uri)) {
                    showAlert(getString(R.string.ALERT_TITLE), getString(R.string.URL_ERROR_MESSAGE), getString(R.string.OK_BUTTON))
                    true
                } else if (uri.lastPathSegment?.endsWith(NativeStrings.getString(624)) == true) {
                    val intent = Intent(activity, PdfViewerActivity::class.java).apply {
                        putExtras(PdfViewerActivity.createArguments(NativeStrings.getString(626), uri.toString()))
                    }
                    activity?.startActivity(intent)
                    true
                } else {
                    // Every other URL falls through to the default handling.
                    super.shouldOverrideUrlLoading(uri)
                }
            }

            override fun onReceivedError(errorCode: Int?, description: CharSequence?, failingUrl: String?) {
                super.onReceivedError(errorCode, description, failingUrl)
                // An error sets both the error flag and loading-finished, so the loading state
                // ends even when onPageFinished does not follow.
                viewModel.setError(true)
                viewModel.setLoadingFinished(true)
            }

            override fun onPageFinished() {
                viewModel.setLoadingFinished(true)
            }
        })
        binding.mWebView.webViewClient = client

        // If the viewport is at least as tall as the content, there is nothing to scroll, so the
        // bottom counts as reached. For example, a viewport of 800 with content of 600 gives 200,
        // which is 0 or more.
        viewModel.webViewInitFinishedLiveData.observe(viewLifecycleOwner, Observer { webViewInitFinished ->
            if (webViewInitFinished == true) {
                // Content already fits without scrolling
                if (binding.mScrollView.measuredHeight - binding.mScrollView.getChildAt(0).height >= 0) {
                    viewModel.setScrollToBottom(true)
                }
            }
        })

        viewModel.tncText.observe(viewLifecycleOwner, Observer { str ->
            if (str == null) return@Observer
            // Clears any listener left from an earlier text value, so only the one attached below
            // is active.
            binding.mScrollView.setOnScrollChangeListener(null as? NestedScrollView.OnScrollChangeListener)

            binding.mWebView.loadUrl(str)
            binding.mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView: NestedScrollView, _, scrollY, _, _ ->
                if (scrollY >= scrollView.getChildAt(0).measuredHeight - scrollView.measuredHeight) {
                    viewModel.setScrollToBottom(true)
                }
            })

            // Global layout can fire many times. This listener waits for a non-zero content
            // height, marks the content finished, then removes itself. Each new text value adds a
            // fresh listener.
            binding.mScrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Ensure we have a valid measurement
                    if (binding.mScrollView.getChildAt(0).height != 0) {
                        viewModel.setContentFinished(true)
                        binding.mScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        })
        viewModel.navigationEvents.observe(viewLifecycleOwner, eventObserver {
            when (it) {
                TnCViewModel.NavigationEvent.SuccessAndDismiss -> {
                    // The result is posted to the shared callback model before dismissing, so the
                    // host receives it.
                    callbackViewModel.accept()
                    dismiss()
                }
                TnCViewModel.NavigationEvent.Decline -> {
                    // Decline first only shows a confirmation alert, and the dialog stays open.
                    // Closing happens on the separate DeclineAndDismiss event.
                    showAlert(
                        getString(R.string.DECLINE_TITLE),
                        getString(R.string.DECLINE_MESSAGE),
                        getString(R.string.DECLINE_BUTTON),
                        null, null, null, true)
                }
                TnCViewModel.NavigationEvent.DeclineAndDismiss -> {
                    callbackViewModel.decline()
                    dismiss()
                }
            }
        })
    }

    /**
     * Returns null when the fragment has no arguments.
     */
    private fun readTypeArgument(): TnCType? = arguments?.getParcelable<TnCType>(NativeStrings.getString(681))

    /**
     * Set as the binding's listener in createView. Each click logs the current language key, then
     * hands off to the view model.
     */
    inner class TnCDialogFragmentClickListener {
        fun onDeclineClick() {
            trackLanguageFourth(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
            viewModel.onDeclineClicked()
        }

        fun onAcceptClick() {
            trackLanguageThird(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
            viewModel.onMainCTAClicked()
        }
    }

    /**
     * These lateinit fields throw if they are read before createView or onCreate has assigned
     * them.
     */
    private lateinit var binding: TnCBaseBinding
    private lateinit var viewModel: TnCViewModel
    private lateinit var callbackViewModel: TnCCallbackViewModel

    companion object {

        /**
         * Factory for [TnCDialogFragment], configured with given [TnCType].
         */
        fun newInstance(type: TnCType) = TnCDialogFragment().apply {
            // The type is stored as a Parcelable in the arguments, so it is restored with the
            // fragment.
            arguments = Bundle().apply {
                putParcelable(NativeStrings.getString(3511), type)
            }
        }

        /**
         * Factory for [TnCDialogFragment], configured with given [url].
         */
        fun newInstanceFromUrl(url: String) = TnCDialogFragment.newInstance(TnCType.URL(url))

        /**
         * Factory for [TnCDialogFragment], configured with given [GetCheckVersionResponse].
         */
        fun newInstanceFromResponse(response: GetCheckVersionResponse?) =
                TnCDialogFragment.newInstance(TnCType.Response(response))
    }
}
