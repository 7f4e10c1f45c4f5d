/*
 * Shows the promo join screen, whose logo appears once validation delivers an image source, and
 * lets the user either open the terms page or confirm joining. onCreate wires every view model
 * before the view exists: the navigation model shared with the parent, several activity-scoped
 * models, and a fragment-scoped PaymentJoinPromoViewModel built on top of them. initialize then
 * watches the main model's validationState to swap a shimmer placeholder for the logo. Taps reach
 * the view models through the click listener bound into the layout.
 */
package com.ixlero.app.payment.promo.join

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.PaymentMainViewModelFactory
import com.ixlero.app.payment.PaymentNavigationViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.promo.PromoNavigationFragment
import com.ixlero.app.payment.promo.PromoNavigationViewModel
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.databinding.PaymentJoinPromoFragmentBinding
import com.ixlero.app.R

class PaymentJoinPromoFragment : PPSBaseFragment() {

    private lateinit var binding: PaymentJoinPromoFragmentBinding
    private lateinit var viewModel: PaymentJoinPromoViewModel
    private lateinit var promoNavigationViewModel: PromoNavigationViewModel

    /**
     * Built on first access, which happens in onCreate when the main view model factory is
     * assembled. The fragment is attached by then, so requireContext succeeds.
     */
    private val sharedPreferenceHelperLazy = lazy { createSharedPreferenceHelper() }
    private val sharedPreferenceHelper: SharedPreferenceHelper
        get() = sharedPreferenceHelperLazy.value

    private val commonRepository = CommonRepository()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_join_promo_fragment, container, false)
        binding.setClickListener(PaymentJoinClickListener())
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context ?: return
        val activity = activity ?: return

        // Share the navigation view model with the hosting navigation fragment when there is one
        promoNavigationViewModel = parentFragment?.let { nF ->
            if (nF is PromoNavigationFragment) {
                // Fetching through the parent's store returns the same instance
                // PromoNavigationFragment observes, so showTnc here changes the page that fragment
                // routes.
                ViewModelProvider(nF).get(PromoNavigationViewModel::class.java)
            } else {
                // Without that parent, the model belongs to this fragment alone, and navigation
                // calls change only this copy.
                ViewModelProvider(this).get(PromoNavigationViewModel::class.java)
            }
        } ?: ViewModelProvider(this).get(PromoNavigationViewModel::class.java)

        // These come from the activity's store, so they are the same instances that other
        // fragments of this activity get.
        val loadingViewModel = ViewModelProviders.of(activity).get(LoadingViewModel::class.java)
        val paymentViewModel =
            ViewModelProviders.of(activity).get(PaymentNavigationViewModel::class.java)
        val alertViewModel = ViewModelProviders.of(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val nativeLoginLogic = NativeLoginLogic(
            LoginRepository(rsaHelper),
            rsaHelper,
            keyStoreHelper,
            paymentSharePreferenceHelper,
            SharedPreferenceHelper(activity),
            LoginDataTransformLogic(rsaHelper)
        )
        // The factory runs only if the activity has no PaymentMainViewModel yet. Otherwise the
        // existing instance is returned and the dependencies built here go unused.
        val paymentMainViewModel = ViewModelProviders.of(
            activity, PaymentMainViewModelFactory(
                nativeLoginLogic,
                sharedPreferenceHelper,
                paymentSharePreferenceHelper,
                commonRepository,
                PaymentRepository(),
                keyStoreHelper,
                RSAHelper(context),
                AppConstant,
                loadingViewModel,
                alertViewModel,
                paymentViewModel
            )
        ).get(PaymentMainViewModel::class.java)

        // Scoped to this fragment. It needs both promoNavigationViewModel and paymentMainViewModel
        // from above, which is why this step comes last.
        viewModel = ViewModelProviders.of(
            this,
            PaymentJoinPromoViewModelFactory(
                paymentMainViewModel, promoNavigationViewModel
            )
        ).get(PaymentJoinPromoViewModel::class.java)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // The shimmer keeps running until validationState delivers a non-null value.
        binding.shimmerView.startAnimation()
        viewModel.paymentMainViewModel.validationState.observe(viewLifecycleOwner) {
            showImage(it)
        }
    }

    /**
     * A null value is ignored and the placeholder stays. Any non-null string goes to Glide as the
     * image source, tied to this fragment's lifecycle, and the views switch at once rather than
     * when the load finishes.
     */
    private fun showImage(imgData: String?) {
        imgData?.let {
            Glide.with(this)
                .load(it)
                .into(binding.logoImage)

            binding.shimmerView.clearAnimation()
            binding.shimmerView.visibility = View.GONE
            binding.logoImage.visibility = View.VISIBLE
        }
    }

    private fun createSharedPreferenceHelper(): SharedPreferenceHelper =
        SharedPreferenceHelper(requireContext())

    inner class PaymentJoinClickListener {
        fun onAgree() {
            // Requests the terms page first, then marks OTP as required on the main view model.
            viewModel.showPromoTnc()
            viewModel.paymentMainViewModel.setOtpRequired(true)
        }

        fun onShowDialog() {
            // Asks for confirmation before joining. AlertDialog closes itself when either button
            // is pressed.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.join_promo))
                .setPositiveButton(getString(R.string.sure_join_promo)) { dialog, _ ->
                    viewModel.joinPromo()
                    // Joining from the dialog skips the terms page and clears the OTP requirement,
                    // the opposite of onAgree.
                    viewModel.paymentMainViewModel.setOtpRequired(false)
                }
                .setNegativeButton(getString(R.string.exit)) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }.show()
        }
    }
}
