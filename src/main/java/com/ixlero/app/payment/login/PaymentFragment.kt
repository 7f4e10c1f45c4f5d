/*
 * Runs the payment login screen. onCreate builds the login helpers and ViewModels before the view
 * exists, createView binds the layout to the fragment-scoped PaymentViewModel, and initialize
 * wires the terms checkbox and the biometric prompt. Display updates from the ViewModel rebuild
 * the terms text as clickable spans, where link ranges open a terms dialog and the rest toggles
 * the checkbox. The biometric dialog is shown with this fragment as its target under request code
 * 8999, and its result comes back through onActivityResult to refresh the session or the login
 * state.
 */
package com.ixlero.app.payment.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ixlero.app.R
import app.databinding.PaymentFragmentBinding
import app.text.NativeStrings

import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.BiometricLoginFragment
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.helper.trackLanguage
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.PaymentMainViewModelFactory
import com.ixlero.app.payment.PaymentNavigationViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.tnc.PaymentTnCDialogFragment
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.AvoidCopyPasteActionCallback
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.eventObserver
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import androidx.core.content.ContextCompat

class PaymentFragment : ActionBarFragment() {

    private lateinit var binding: PaymentFragmentBinding

    private lateinit var paymentViewModel: PaymentViewModel

    override fun getTitleRes(): Int? = R.string.payment_login_title

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // paymentViewModel must already be set here; onCreate assigns it, and it runs before the
        // view is created.
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_fragment, container, false)

        binding.setClickListener(PaymentClickListener())
        binding.setViewModel(paymentViewModel)
        binding.lifecycleOwner = this


        val loginUsernameEditText: EditText = binding.root.findViewById(R.id.login_username_edit_text)
        val loginPasswordEditText: EditText = binding.root.findViewById(R.id.login_password_edit_text)

        // The username and password fields share the one callback object as their text selection
        // action mode callback.
        AvoidCopyPasteActionCallback.apply {
            loginUsernameEditText.customSelectionActionModeCallback = this
            loginPasswordEditText.customSelectionActionModeCallback = this
        }

        return binding.root
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Same request code that initialize passes to setTargetFragment when showing
            // BiometricLoginFragment, so only that dialog's result takes this branch.
            8999 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data != null) {
                            // If any of the three extras is missing, the method returns without
                            // refreshing the session; a null data intent is also ignored.
                            val usernameKeyStore = data.getStringExtra(NativeStrings.getString(6127)) ?: return
                            val usernamePPS = data.getStringExtra(NativeStrings.getString(6128)) ?: return
                            val passwordPPS = data.getStringExtra(NativeStrings.getString(6129)) ?: return
                            paymentViewModel.refreshSession(usernamePPS, passwordPPS, usernameKeyStore)
                        }
                    }

                    Activity.RESULT_CANCELED -> {
                        // Null data or a reason other than the two listed values leaves the login
                        // state untouched.
                        when (data?.getStringExtra(NativeStrings.getString(6130))) {
                            NativeStrings.getString(6131), NativeStrings.getString(6132) -> {
                                paymentViewModel.refreshLoginState()
                            }
                        }
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached; first access must come
     * after attach.
     */
    private val paymentSharePreferenceHelper by lazy {
        PaymentSharePreferenceHelper(requireContext())
    }

    private val keyStoreHelper by lazy {
        KeyStoreHelper(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early when detached, which leaves paymentViewModel unassigned.
        val activity = activity ?: return
        val context = context ?: return

        // These three ViewModels are scoped to the activity, so other fragments of the same
        // activity get the same instances.
        val sharedLoadingViewModel = ViewModelProviders
            .of(activity).get(LoadingViewModel::class.java)
        val paymentMainViewModel = ViewModelProviders
            .of(activity).get(PaymentNavigationViewModel::class.java)
        val alertViewModel = ViewModelProviders.of(activity).get(AlertViewModel::class.java)

        // One RSA, key store and payment preference helper is shared by all the objects below
        val rsaHelper = RSAHelper(activity)
        val activityKeyStoreHelper = KeyStoreHelper(activity)
        val activityPaymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)

        val paymentMainNativeLoginHelper = NativeLoginLogic(
            LoginRepository(rsaHelper),
            rsaHelper,
            activityKeyStoreHelper,
            activityPaymentSharePreferenceHelper,
            SharedPreferenceHelper(activity),
            LoginDataTransformLogic(rsaHelper)
        )
        // Scoped to the activity, so the factory's arguments are used only when no
        // PaymentMainViewModel exists yet for that activity. commonRepository is a property
        // initializer and sharedPreferenceHelper is lazy, so both are ready here.
        val mainViewModel = ViewModelProviders
            .of(
                activity, PaymentMainViewModelFactory(
                    paymentMainNativeLoginHelper,
                    sharedPreferenceHelper,
                    activityPaymentSharePreferenceHelper,
                    commonRepository,
                    PaymentRepository(),
                    activityKeyStoreHelper,
                    RSAHelper(context),
                    AppConstant,
                    sharedLoadingViewModel,
                    alertViewModel,
                    paymentMainViewModel
                )
            )
            .get(PaymentMainViewModel::class.java)


        val nativeLoginLogic = NativeLoginLogic(
            LoginRepository(rsaHelper),
            rsaHelper,
            activityKeyStoreHelper,
            activityPaymentSharePreferenceHelper,
            SharedPreferenceHelper(activity),
            LoginDataTransformLogic(rsaHelper)
        )
        // Scoped to this fragment and given the activity-level mainViewModel. Later code reaches
        // it through paymentViewModel.mainViewModel, for example to cancel the payment.
        paymentViewModel = ViewModelProviders
            .of(
                this, PaymentViewModelFactory(
                    nativeLoginLogic,
                    SharedPreferenceHelper(context),
                    PaymentRepository(),
                    activityKeyStoreHelper,
                    rsaHelper,
                    mainViewModel
                )
            )
            .get(PaymentViewModel::class.java)

        // Observed with the fragment as owner, so updates come only while the fragment is at least
        // started, which is after the binding has been created.
        paymentViewModel.display.observe(this, displayModelObserver)
        paymentViewModel.observeRemark()
        paymentViewModel.observeTnc()
    }

    private val commonRepository = CommonRepository()


    private val sharedPreferenceHelper by lazy { SharedPreferenceHelper(requireContext()) }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        val context = context ?: return
        val textView = binding.messageView
        textView.apply {
            setLinkTextColor(ContextCompat.getColor(context, R.color.gold0))
            highlightColor = Color.TRANSPARENT
            // LinkMovementMethod is needed for the ClickableSpans built in buildLinkedText to get
            // taps. The transparent highlight hides the pressed background.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The box is ticked either directly or through performClick from the span over the whole
        // text, and both paths report through this listener.
        requireView().findViewById<CheckBox>(R.id.tnc_check_box).setOnCheckedChangeListener { _, isChecked ->
            paymentViewModel.setRememberChecked(isChecked)
        }

        // Observed with viewLifecycleOwner, so the dialog is not shown for events that arrive
        // while the view is destroyed.
        paymentViewModel.confirmLiveEvent.observe(
            viewLifecycleOwner, eventObserver { _: Boolean ->
                BiometricLoginFragment.newInstance().apply {
                    setTargetFragment(this@PaymentFragment, 8999)
                }.show(
                    parentFragmentManager, BiometricLoginFragment::class.java.name
                )
            }
        )
    }

    /**
     * Puts one ClickableSpan over each replacement range, then one over the whole text. For a
     * 40-character text with a replacement at 10 to 20, the spans cover 10 to 20 (terms dialog)
     * and 0 to 40 (checkbox toggle). setSpan throws if a range falls outside the text.
     */
    private fun buildLinkedText(
        originalText: CharSequence,
        linkReplacementList: List<LinkReplacement>,
    ): SpannableString {
        val spannableString = SpannableString(originalText);
        linkReplacementList.forEach { replacement ->
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // If fragmentManager is null, the tap does nothing.
                        fragmentManager?.let {
                            PaymentTnCDialogFragment().apply {
                                val bundle = Bundle()
                                // The dialog gets the replacement's url in its arguments under
                                // this key.
                                bundle.putString(NativeStrings.getString(2897), replacement.url)
                                arguments = bundle
                            }.show(
                                it, PaymentTnCDialogFragment::class.java.name
                            )
                        }
                    }
                }, replacement.rangeStart, replacement.rangeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // performClick toggles the checkbox the same way a tap on it would, so the
                    // checked-change listener updates the remember flag.
                    requireView().findViewById<CheckBox>(R.id.tnc_check_box).performClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the text's own style instead of the link style
                }
            }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString;
    }

    /**
     * Runs on each display emission. It binds the new model first, then rebuilds the span text
     * from that model's tncText and linkReplacementList.
     */
    private val displayModelObserver = Observer<PaymentDisplayModel> { displayData ->
        binding.setDisplayModel(displayData)
        val spannableText = buildLinkedText(displayData.tncText, displayData.linkReplacementList)
        binding.setMessage(spannableText)
    }

    /**
     * Bound to the layout through setClickListener. It is an inner class so its handlers can reach
     * paymentViewModel and the fragment's view.
     */
    inner class PaymentClickListener {
        fun onBackClicked() {
            paymentViewModel.mainViewModel.cancelPayment()
        }

        fun onSubmitClicked() {
            // Text is read when Submit is pressed, and either value can be null when passed to
            // onLoginClick.
            val username = requireView().findViewById<EditText>(R.id.login_username_edit_text).text?.toString()
            val password = requireView().findViewById<EditText>(R.id.login_password_edit_text).text?.toString()
            paymentViewModel.onLoginClick(username, password)
        }

        fun onHelpClicked() {
            // The language's apiKey is tracked before onConfirm is called.
            trackLanguage(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
            paymentViewModel.onConfirm()
        }
    }

    companion object

}
