/*
 * Shows a promotion-join preview with terms text, a terms checkbox and two buttons. onCreate
 * builds the activity-scoped PaymentMainViewModel and a fragment-scoped preview view model
 * wrapping it. createView binds the layout to that preview view model, so onCreate must already
 * have run. initialize wires the buttons and checkbox, observes the preview text and asks the view
 * model to load it, turning the result into tappable link spans. The primary button shows a
 * success sheet and, three seconds later on the main thread, dismisses it and submits;
 * onDestroyView cancels that pending step.
 */
package com.ixlero.app.payment.promo.preview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import app.text.NativeStrings

import com.ixlero.app.AppConstant
import com.ixlero.app.R
import com.ixlero.app.billpayment.login.NativeLoginLogic
import app.databinding.PaymentJoinPromoPreviewBinding
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.PaymentMainViewModelFactory
import com.ixlero.app.payment.PaymentNavigationViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.promo.PromoNavigationFragment
import com.ixlero.app.payment.promo.PromoNavigationViewModel
import com.ixlero.app.payment.promo.previewsuccess.PaymentJoinPromoPreviewSuccessBottomSheetFragment
import com.ixlero.app.payment.tnc.PaymentTnCDialogFragment
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import androidx.core.content.ContextCompat

class PaymentJoinPromoPreviewFragment : ActionBarFragment() {

    /**
     * Lazy so that requireContext(), which throws while the fragment is unattached, is first
     * called in onCreate when the factory is built.
     */
    private val sharedPreferenceHelper by lazy {
        SharedPreferenceHelper(requireContext())
    }

    private val commonRepository = CommonRepository()
    private lateinit var previewViewModel: PaymentJoinPromoPreviewViewModel
    private var promoNavigationViewModel: PromoNavigationViewModel? = null
    private lateinit var binding: PaymentJoinPromoPreviewBinding
    private var titleResId: Int = R.string.payment_join_promo_preview_title
    /**
     * Bound to the main looper so the delayed success-sheet step runs on the UI thread; its queue
     * is cleared in onDestroyView.
     */
    private val successSheetHandler = Handler(Looper.getMainLooper())

    override fun getTitleRes(): Int? = titleResId

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.payment_join_promo_preview,
            container,
            false
        )
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        binding.lifecycleOwner = this
        binding.setViewModel(previewViewModel)
        return binding.getRoot()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no context or activity, this returns before any view model is created, leaving
        // previewViewModel unassigned for createView and initialize.
        val context = context ?: return
        val activity = activity ?: return

        val appViewModel = ViewModelProviders.of(activity)
            .get(LoadingViewModel::class.java)

        val paymentNavigationViewModel =
            ViewModelProviders.of(activity)
                .get(PaymentNavigationViewModel::class.java)

        val alertViewModel = ViewModelProviders.of(activity)
            .get(AlertViewModel::class.java)

        val rSAHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        // The factory is only consulted if the activity's ViewModelStore has no
        // PaymentMainViewModel yet; otherwise the existing instance, shared with other fragments
        // of this activity, is returned and these dependencies go unused.
        val mainViewModelFactory = PaymentMainViewModelFactory(
            NativeLoginLogic(
                LoginRepository(rSAHelper),
                rSAHelper,
                keyStoreHelper,
                paymentSharePreferenceHelper,
                SharedPreferenceHelper(activity),
                LoginDataTransformLogic(rSAHelper)
            ),
            sharedPreferenceHelper,
            paymentSharePreferenceHelper,
            commonRepository,
            PaymentRepository(),
            keyStoreHelper,
            RSAHelper(context),
            AppConstant,
            appViewModel,
            alertViewModel,
            paymentNavigationViewModel
        )
        val mainViewModel = ViewModelProviders.of(
            activity,
            mainViewModelFactory
        )
            .get(PaymentMainViewModel::class.java)

        // Shares the PromoNavigationViewModel of a parent PromoNavigationFragment when nested in
        // one; otherwise a separate instance scoped to this fragment is used.
        promoNavigationViewModel = when (val presetFragment = getParentFragment()) {
            is PromoNavigationFragment ->
                ViewModelProvider(presetFragment)
                    .get(PromoNavigationViewModel::class.java)
            else ->
                ViewModelProvider(this).get(PromoNavigationViewModel::class.java)
        }

        // Scoped to this fragment, so it is kept across configuration changes of this screen but
        // not shared with other fragments; the factory injects the shared main view model.
        previewViewModel = ViewModelProviders.of(
            this,
            PaymentJoinPromoPreviewViewModelFactory(mainViewModel)
        ).get(PaymentJoinPromoPreviewViewModel::class.java)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        models.setVisible(false)
        requireView().findViewById<ImageView>(R.id.header_image)
            .setVisibility(View.GONE)
        // The primary button starts the success flow; submitButton only navigates back and does
        // not submit.
        binding.primaryButton.setOnClickListener {
            showSuccessSheet()
        }
        binding.submitButton.setOnClickListener {
            activity?.onBackPressed()
        }
        // Checkbox changes, including those triggered by tapping the terms text, are mirrored into
        // the view model's tncChecked state.
        requireView().findViewById<CheckBox>(R.id.tnc_check_box)
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                previewViewModel.setTncChecked(isChecked)
            }
        val tncTextView = binding.descriptionText
        tncTextView.setLinkTextColor(
            ContextCompat.getColor(
                tncTextView.context,
                R.color.link_text
            )
        )
        // A zero colour is transparent, so tapping a span draws no highlight background.
        tncTextView.setHighlightColor(0)
        // Needed for taps in the text view to reach the ClickableSpan onClick handlers.
        tncTextView.movementMethod = LinkMovementMethod.getInstance()
        // Each emitted model is rebuilt into a fresh spannable; when the payment has no preview
        // text nothing is emitted and only tncChecked changes.
        previewViewModel.previewModel.observe(viewLifecycleOwner) { previewModel ->
            binding.setSequence(buildLinkedText(previewModel.tncText, previewModel.linkReplacementList))
        }
        previewViewModel.loadPreviewText()
    }

    private fun showSuccessSheet() {
        val successSheet = PaymentJoinPromoPreviewSuccessBottomSheetFragment()
        // The tag comes from NativeStrings and identifies the sheet within the parent fragment
        // manager.
        successSheet.show(getParentFragmentManager(), NativeStrings.getString(6231))
        // After 3000 ms the sheet is dismissed with state loss allowed, since state may have been
        // saved in the meantime, and submitPayment then sends the main view model home.
        successSheetHandler.postDelayed(
            {
                successSheet.dismissAllowingStateLoss()
                previewViewModel.submitPayment()
            },
            3000
        )
    }

    override fun onDestroyView() {
        // Drops the pending dismiss-and-submit task so it cannot act after this view is gone;
        // passing null removes every callback and message on this handler.
        successSheetHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Example: the text "Agree to Terms" with LinkReplacement(url, 9, 14) gets a link span over
     * "Terms" (characters 9 to 13) plus a checkbox-toggling span over all 14 characters. Ranges
     * must lie within originalText, since setSpan throws for out-of-bounds offsets.
     */
    private fun buildLinkedText(
        originalText: CharSequence,
        linkReplacementList: List<LinkReplacement>
    ): SpannableString {
        val spannableString = SpannableString(originalText)
        linkReplacementList.forEach { linkReplacement: LinkReplacement ->
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // The deprecated fragmentManager is null once the fragment is detached,
                        // and in that case the tap is ignored.
                        val fragmentManager = fragmentManager ?: return
                        PaymentTnCDialogFragment().apply {
                            arguments = Bundle().apply {
                                // The link's URL goes into the dialog's arguments under a key
                                // taken from NativeStrings.
                                putString(NativeStrings.getString(7640), linkReplacement.url)
                            }
                        }.show(
                            fragmentManager,
                            PaymentTnCDialogFragment::class
                                .java
                                .name
                        )
                    }
                },
                linkReplacement.rangeStart,
                linkReplacement.rangeEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Tapping the rest of the text toggles the checkbox
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // performClick toggles the checkbox and fires its change listener, so the view
                // model updates just as it would for a direct tap.
                requireView().findViewById<CheckBox>(R.id.tnc_check_box)
                    .performClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keep the plain text appearance, without link colour or underline
            }
        }, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }
}
