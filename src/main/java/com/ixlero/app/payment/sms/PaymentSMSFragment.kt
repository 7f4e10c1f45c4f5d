/*
 * Runs the SMS one-time-code screen, where the user types a code and then submits it or cancels
 * the payment. onCreate gets or builds the activity-scoped PaymentMainViewModel, creates a
 * fragment-scoped PaymentSMSViewModel on top of it and starts observing its display state.
 * createView then inflates the layout and binds the click listener, text watcher and view model.
 * Typed text goes through textWatcher into onOtpChanged, a submit click sends the input's text to
 * submitOtp, and each PaymentSMSDisplayModel that is emitted is pushed into the binding.
 */
package com.ixlero.app.payment.sms

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.SmsBaseBinding
import app.text.NativeStrings
import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.PaymentMainViewModelFactory
import com.ixlero.app.payment.PaymentNavigationViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.app.R

class PaymentSMSFragment : ActionBarFragment() {

    private lateinit var viewModel: PaymentSMSViewModel
    private lateinit var binding: SmsBaseBinding
    private var titleRes: Int = R.string.empty_string

    @StringRes
    override fun getTitleRes(): Int? {
        return titleRes
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.sms_base,
            container,
            false
        )
        binding.setClickListener(PaymentSMSClickListener())
        binding.setTextWatcher(textWatcher)
        binding.lifecycleOwner = this

        // viewModel is lateinit and is only assigned in onCreate, so this line throws if onCreate
        // returned early before setting it.
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = context ?: return
        val activity = activity ?: return

        val loadingViewModel = ViewModelProviders.of(activity).get(LoadingViewModel::class.java)
        val navigationViewModel =
            ViewModelProviders.of(activity).get(PaymentNavigationViewModel::class.java)
        val alertViewModel = ViewModelProviders.of(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val loginNativeLoginLogic = NativeLoginLogic(
            LoginRepository(
                rsaHelper
            ),
            rsaHelper,
            keyStoreHelper,
            paymentSharePreferenceHelper,
            SharedPreferenceHelper(
                activity
            ),
            LoginDataTransformLogic(
                rsaHelper
            )
        )

        // As with the other activity-scoped view models, this factory only runs when the activity
        // has no PaymentMainViewModel yet.
        val paymentMainViewModel = ViewModelProviders.of(
            activity,
            PaymentMainViewModelFactory(
                loginNativeLoginLogic,
                SharedPreferenceHelper(
                    context
                ),
                PaymentSharePreferenceHelper(
                    context
                ),
                CommonRepository(),
                PaymentRepository(),
                KeyStoreHelper(context),
                RSAHelper(context),
                AppConstant,
                loadingViewModel,
                alertViewModel,
                navigationViewModel
            )
        ).get(PaymentMainViewModel::class.java)
        // The factory receives the shared PaymentMainViewModel, which the cancel action later
        // reaches through viewModel.paymentMainViewModel.
        val paymentAuthenticationViewModelFactory = PaymentSMSViewModelFactory(
            SharedPreferenceHelper(
                context
            ),
            PaymentRepository(),
            RSAHelper(context),
            paymentMainViewModel
        )
        // Scoped to this fragment rather than the activity, so it is not shared with other
        // fragments.
        viewModel =
            ViewModelProviders.of(this, paymentAuthenticationViewModelFactory)
                .get(PaymentSMSViewModel::class.java)

        // LiveData delivers values only while this fragment is at least started, which comes after
        // createView has set binding.
        viewModel.displayStateData.observe(this, observer)
    }

    inner class PaymentSMSClickListener {
        fun onSubmitClick() {
            // Sends whatever the input holds at click time, which may be empty.
            viewModel.submitOtp(binding.codeInput.text.toString())

        }

        fun onCancelClick() {

            // Cancelling is handled by the shared payment view model, not by the SMS view model.
            viewModel.paymentMainViewModel.cancelPayment()

        }
    }

    /**
     * Property initializers run when the fragment is constructed, so observer already exists when
     * onCreate registers it, even though it is declared further down.
     */
    private val observer = Observer<PaymentSMSDisplayModel> { displayModel ->
        binding.setDisplayModel(displayModel)
    }

    /**
     * A local interface, separate from android.text.TextWatcher, with only the afterTextChanged
     * callback.
     */
    interface TextWatcher {
        fun afterTextChanged(s: Editable?)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is replaced by a fixed NativeStrings entry, so onOtpChanged always
            // gets a non-null string.
            viewModel.onOtpChanged(s?.toString() ?: NativeStrings.get(6458))
        }
    }
}
