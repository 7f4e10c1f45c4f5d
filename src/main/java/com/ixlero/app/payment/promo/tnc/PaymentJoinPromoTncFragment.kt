/*
 * Runs a promo terms-and-conditions screen where the user fills two inputs, reads web content and
 * is sent back once acceptance is enabled. onCreate builds the activity-scoped loading, alert,
 * navigation and payment view models, then the fragment-scoped tncViewModel that createView binds
 * to the layout, so onCreate must run first. setupView forwards text edits and focus loss to
 * tncViewModel, routes web view links and reacts to its LiveData. A non-null errorState loads a
 * page and starts scroll tracking. A true accept flag shows a bottom sheet that closes after three
 * seconds.
 */
package com.ixlero.app.payment.promo.tnc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ixlero.app.R
import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.PaymentMainViewModelFactory
import com.ixlero.app.payment.PaymentNavigationViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.promo.PromoNavigationFragment
import com.ixlero.app.payment.promo.PromoNavigationViewModel
import com.ixlero.app.payment.promo.previewsuccess.PaymentJoinPromoPreviewSuccessBottomSheetFragment
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.entity.promo.PromoTncInputStatus
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.util.configureWebView
import app.databinding.PaymentJoinPromoTncBinding
import app.text.NativeStrings

class PaymentJoinPromoTncFragment : ActionBarFragment() {
    /**
     * Assigned in createView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: PaymentJoinPromoTncBinding
    /**
     * Assigned in onCreate and read by createView, onResume and setupView, which depend on
     * onCreate having run first.
     */
    internal lateinit var tncViewModel: PaymentJoinPromoTncViewModel
    /**
     * Shared with sibling screens when the parent is a PromoNavigationFragment, otherwise private
     * to this fragment.
     */
    private lateinit var navigationViewModel: PromoNavigationViewModel

    /**
     * Lazy because requireContext throws before attachment; first used when onCreate passes it to
     * the payment factory.
     */
    private val preferenceHelper: SharedPreferenceHelper by lazy {
        SharedPreferenceHelper(requireContext())
    }

    private val commonRepository: CommonRepository = CommonRepository()

    override fun getTitleRes(): Int? = R.string.payment_join_promo_tnc_title

    /**
     * Binds tncViewModel into the layout and makes this fragment the lifecycle owner so
     * LiveData-bound views update.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_join_promo_tnc, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(tncViewModel)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When not attached, returns before any view model is created, leaving tncViewModel and
        // navigationViewModel unassigned.
        val context = context ?: return
        val activity = activity ?: return
        // Activity scope: these instances are shared with any other fragment of the same activity.
        val loadingViewModel = ViewModelProviders.of(activity).get(LoadingViewModel::class.java)
        val paymentNavigationViewModel = ViewModelProviders.of(activity).get(PaymentNavigationViewModel::class.java)
        val alertViewModel = ViewModelProviders.of(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val developerKeyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val repository = LoginRepository(rsaHelper)
        val sharedPreferenceHelper = SharedPreferenceHelper(activity)
        val loginDataTransformLogic = LoginDataTransformLogic(rsaHelper)
        val nativeLoginLogic =
            NativeLoginLogic(repository, rsaHelper, developerKeyStoreHelper,
                paymentSharePreferenceHelper, sharedPreferenceHelper, loginDataTransformLogic)
        val paymentRepository = PaymentRepository()
        // A second RSAHelper, built from the context rather than the activity, goes to the payment
        // factory.
        val paymentRsaHelper = RSAHelper(context)
        val paymentMainViewModelFactory = PaymentMainViewModelFactory(
            nativeLoginLogic,
            preferenceHelper,
            paymentSharePreferenceHelper,
            commonRepository,
            paymentRepository,
            developerKeyStoreHelper,
            paymentRsaHelper,
            AppConstant,
            loadingViewModel,
            alertViewModel,
            paymentNavigationViewModel
        )
        // The factory is used only if the activity has no PaymentMainViewModel yet; otherwise the
        // existing instance is returned.
        val paymentMainViewModel = ViewModelProviders.of(activity, paymentMainViewModelFactory).get(PaymentMainViewModel::class.java)
        val parentFragment = parentFragment
        navigationViewModel = if (parentFragment is PromoNavigationFragment) {
            ViewModelProvider(parentFragment).get(PromoNavigationViewModel::class.java)
        } else {
            ViewModelProvider(this).get(PromoNavigationViewModel::class.java)
        }
        // Fragment scope keeps this view model across configuration changes while the fragment
        // stays in its back stack.
        tncViewModel = ViewModelProviders.of(this, PaymentJoinPromoTncViewModelFactory(navigationViewModel, loadingViewModel, paymentMainViewModel))
            .get(PaymentJoinPromoTncViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        // The null-adapter check fills each spinner once, so later resumes keep the adapter and
        // current selection.
        if (tncViewModel.isField1Mobile() && binding.countrySpinner.adapter == null) {
            setupFirstDropdown()
        }

        if (tncViewModel.isField2Mobile() && binding.languageSpinner.adapter == null) {
            setupSecondDropdown()
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)
        // Back navigation here comes only from the decline button or the delayed onBackClick.
        models.setBackButtonVisible(false)
        requireView().findViewById<ImageView>(R.id.action_bar_icon).visibility = View.GONE

        binding.nameInput.apply {
            // Returning false lets the IME still run its default action after the keyboard is
            // hidden.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    hideKeyboard(v)
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every edit goes to the view model; a null Editable would be sent as the text
                    // "null".
                    tncViewModel.setPhone1(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Validation runs only when focus leaves the field, not on each keystroke.
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    tncViewModel.checkField1()
                }
            }
        }

        binding.emailInput.apply {
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    hideKeyboard(v)
                }
                false
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    tncViewModel.setPhone2(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    tncViewModel.checkField2()
                }
            }
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            configureWebView()
            webViewClient = PPSWebViewClient(requireContext()).apply {
                setListener(object : PPSWebViewClient.PPSWebViewListener {
                    override fun shouldOverrideUrl(uri: Uri): Boolean {
                        // Returning true stops the web view from loading a URI that fails
                        // isAllowedUri; an alert is shown instead.
                        if (!PPSWebViewClient.isAllowedUri(uri)) {
                            showAlertDialog(
                                getString(R.string.alert_title),
                                getString(R.string.invalid_url_message),
                                getString(R.string.ok)
                            )
                            return true
                        }

                        // A link whose last path segment ends with this suffix opens
                        // PdfViewerActivity instead of loading in the web view.
                        if (uri.lastPathSegment?.endsWith(NativeStrings.getString(4299)) == true) {
                            val intent = Intent(activity, PdfViewerActivity::class.java)
                            val arguments = PdfViewerActivity.createArguments(NativeStrings.getString(4301), uri.toString())
                            intent.putExtras(arguments)
                            activity?.startActivity(intent)
                            return true
                        }

                        // Every other URI falls through to PPSWebViewClient's default handling.
                        return super.shouldOverrideUrl(uri)
                    }

                    override fun onNetworkError() {
                        showAlertDialog(
                            getString(R.string.alert_title),
                            getString(R.string.network_error_message),
                            getString(R.string.ok)
                        )
                    }

                    override fun onPageFinished() {
                        // Signals that the page has loaded.
                        tncViewModel.setLoadFinished(true)
                    }

                    override fun onReceivedError(errorCode: Int?, description: CharSequence?, failingUrl: String?) {
                        super.onReceivedError(errorCode, description, failingUrl)
                    }
                })
            }

            // Any touch on the web view hides the keyboard using nameInput's window token;
            // returning false keeps the touch going to the web view.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(binding.nameInput)
                }
                false
            }
        }

        binding.declineButton.setOnClickListener {
            activity?.onBackPressed()
        }

        tncViewModel.initInputStatuses()
        // Example: scroll view height 800 and content 600 gives 200, so the end counts as reached;
        // content 1500 gives -700, so the scroll listener must set it.
        tncViewModel.isWebViewInitFinished.observe(viewLifecycleOwner) {
            if (it == true) {
                // Content that fits without scrolling counts as scrolled to the end
                val scrollMaxHeight = binding.scrollView.measuredHeight - binding.scrollView.getChildAt(0).height
                if (scrollMaxHeight >= 0) {
                    tncViewModel.setScrollToBottom(true)
                }
            }
        }

        // Only a format error shows titleText; every other status, including null, hides it.
        tncViewModel.field1StatusLive.observe(viewLifecycleOwner) {
            when (it) {
                is PromoTncInputStatus.UseInputFormatError -> {
                    binding.titleText.visibility = View.VISIBLE
                }
                else -> {
                    binding.titleText.visibility = View.GONE
                }
            }
        }

        tncViewModel.field2StatusLive.observe(viewLifecycleOwner) {
            when (it) {
                is PromoTncInputStatus.UseInputFormatError -> {
                    binding.subtitleText.visibility = View.VISIBLE
                }
                else -> {
                    binding.subtitleText.visibility = View.GONE
                }
            }
        }

        tncViewModel.getPaymentMainViewModel().errorState.observe(viewLifecycleOwner) {
            if (it != null) {
                // The scroll listener is cleared while the new URL starts loading and set again
                // right after.
                binding.scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                binding.webView.loadUrl(it)

                binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    if (scrollY >= v.getChildAt(0).measuredHeight - v.measuredHeight) {
                        tncViewModel.setScrollToBottom(true)
                    }
                })
                // A new TncContentLayoutListener is added on every non-null errorState emission.
                binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(TncContentLayoutListener(this))
            }
        }
        tncViewModel.getAcceptEnabledLive().observe(viewLifecycleOwner) {
            if (it) {
                val previewSuccessFragment = PaymentJoinPromoPreviewSuccessBottomSheetFragment()
                previewSuccessFragment.show(parentFragmentManager, NativeStrings.getString(5994))

                // Removing pending callbacks on view destruction keeps the delayed block from
                // running after the view is gone.
                val handler = Handler(Looper.getMainLooper())
                viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                })
                // After 3000 ms the sheet is dismissed if still attached, then onBackClick runs
                // even if the user already closed the sheet.
                handler.postDelayed(
                    {
                        // dismissAllowingStateLoss lets the dismissal run even after the state has
                        // been saved.
                        if (previewSuccessFragment.isAdded) {
                            previewSuccessFragment.dismissAllowingStateLoss()
                        }
                        tncViewModel.onBackClick()
                    }, 3000
                )
            }
        }
        // Reads the current values once instead of observing them; a null value shows as the text
        // "null".
        binding.label1Text.text = tncViewModel.getPaymentMainViewModel().paymentCompleted.value.toString()
        binding.label2Text.text = tncViewModel.getPaymentMainViewModel().bankState.value.toString()
        // Runs after the web view client is set, so only a later onPageFinished sets the flag to
        // true.
        tncViewModel.setLoadFinished(false)
    }

    private fun hideKeyboard(v: View) {
        // The safe cast makes this a no-op when the service is missing or of another type.
        val inputMethodManager = context?.getSystemService(NativeStrings.getString(5978)) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun setupFirstDropdown() {
        // The same list feeds the adapter and the listener, so position maps directly to the area
        // code passed to selectArea1.
        val areaCodes = tncViewModel.getAreaCodes()
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, areaCodes)
        adapter.setDropDownViewResource(R.layout.spinner_item)
        binding.countrySpinner.setAdapter(adapter)

        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                tncViewModel.selectArea1(areaCodes[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun setupSecondDropdown() {
        // Builds a separate adapter from the same area codes, so each spinner keeps its own
        // selection.
        val areaCodes = tncViewModel.getAreaCodes()
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, areaCodes)
        adapter.setDropDownViewResource(R.layout.spinner_item)
        binding.languageSpinner.setAdapter(adapter)

        binding.languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                tncViewModel.selectArea2(areaCodes[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }
}
