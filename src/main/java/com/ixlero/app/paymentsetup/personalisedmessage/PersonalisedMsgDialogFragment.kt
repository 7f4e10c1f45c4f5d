/*
 * Shows the screen where a user types a personalised message twice and submits it. onCreate builds
 * an activity-scoped PaymentSetupViewModel, wraps it in a fragment-scoped
 * PersonalisedMsgDialogViewModel, and observes that view model's alerts. The layout's click
 * listener reads both inputs and checks for blanks itself. It passes any other input to
 * submitMessage. Every alert goes through showAlert, whether the view model emits it or the
 * listener raises it for blank input. showAlert shows one OK dialog, and only a success alert then
 * ends setup through navigateBack.
 */
package com.ixlero.app.paymentsetup.personalisedmessage

import android.content.DialogInterface
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ixlero.app.R
import app.databinding.PersonalisedMsgBinding
import app.text.NativeStrings
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.helper.trackTimedEvent6
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.deeplink.BindingRequestDeepLinkLogic
import com.ixlero.app.logic.deeplink.DeepLinkComputeLogic
import com.ixlero.app.logic.deeplink.HottestOfferDeepLinkLogic
import com.ixlero.app.logic.deeplink.PaymentDeepLinkLogic
import com.ixlero.app.payment.DeeplinkLogic
import com.ixlero.app.payment.PaymentDeepLinkViewModel
import com.ixlero.app.payment.PaymentDeepLinkViewModelFactory
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.paymentsetup.PaymentSetupViewModel
import com.ixlero.app.paymentsetup.PaymentSetupViewModelFactory
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.RSARepository
import com.ixlero.app.util.AvoidCopyPasteActionCallback
import com.ixlero.app.util.DeviceUtil
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.MapDeviceLogic
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.AlertViewModelFactory
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class PersonalisedMsgDialogFragment : ActionBarFragment() {
    override fun getTitleRes(): Int? = R.string.personalisedMsgTitle
    private lateinit var viewModel: PersonalisedMsgDialogViewModel
    private lateinit var binding: PersonalisedMsgBinding

    /**
     * Bound into the layout in createView, so the layout's buttons call this object's methods.
     */
    private val onPersonalisedMsgDialogClickListener =
        PersonalisedMsgDialogClickListener()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.personalisedMsg, container, false)
        binding.setClickListener(onPersonalisedMsgDialogClickListener)
        // Both inputs get the same AvoidCopyPasteActionCallback for their text selection action
        // mode, so the two fields behave the same way.
        binding.root.findViewById<EditText>(R.id.messageInput)!!.customSelectionActionModeCallback =
            AvoidCopyPasteActionCallback
        binding.root.findViewById<EditText>(R.id.reEnterMessageInput)!!.customSelectionActionModeCallback =
            AvoidCopyPasteActionCallback
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup below runs only when the fragment has both a context and an activity, and
        // viewModel and the alert observation are assigned nowhere else.
        context?.let { context ->
            activity?.let { activity ->
                val sharedPreferenceHelper = SharedPreferenceHelper(activity)
                val loadingViewModel =
                    ViewModelProviders.of(activity).get(LoadingViewModel::class.java)
                val alertViewModel = ViewModelProviders.of(activity, AlertViewModelFactory())
                    .get(AlertViewModel::class.java)
                // The deep link logic receives its three compute logics in this array order.
                val deepLinkViewModelFactory = PaymentDeepLinkViewModelFactory(
                    DeeplinkLogic(arrayOf<DeepLinkComputeLogic>(HottestOfferDeepLinkLogic(),
                        PaymentDeepLinkLogic(),
                        BindingRequestDeepLinkLogic()
                    ))
                )
                // The deep link view model is keyed to this fragment, unlike the loading, alert
                // and setup view models, which are keyed to the activity.
                val deepLinkViewModel =
                    ViewModelProvider(
                        this,
                        deepLinkViewModelFactory
                    ).get(PaymentDeepLinkViewModel::class.java)
                val commonRepository = CommonRepository()
                val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
                val keyStoreHelper = KeyStoreHelper(activity)
                val deviceUtil = DeviceUtil(sharedPreferenceHelper)
                // MapDeviceLogic and the setup view model factory share one CommonRepository,
                // PaymentSharePreferenceHelper, KeyStoreHelper and DeviceUtil.
                val mapDeviceLogic = MapDeviceLogic(
                    commonRepository,
                    paymentSharePreferenceHelper,
                    keyStoreHelper,
                    deviceUtil
                )
                // The view model is keyed to the activity, so an instance the activity already
                // holds is returned and this factory is used only when none exists. The secure
                // setting named by a NativeStrings entry is read here, once, as a constructor
                // argument.
                val paymentSetupViewModel =
                    ViewModelProviders.of(
                        activity,
                        PaymentSetupViewModelFactory(
                            commonRepository, RSARepository(),
                            sharedPreferenceHelper,
                            paymentSharePreferenceHelper,
                            deviceUtil,
                            keyStoreHelper,
                            RSAHelper(context),
                            loadingViewModel,
                            alertViewModel,
                            deepLinkViewModel,
                            Settings.Secure.getString(
                                context.contentResolver,
                                NativeStrings.getString(5888)
                            ),
                            CheckVersionLogic(sharedPreferenceHelper, commonRepository),
                            mapDeviceLogic
                        )
                    ).get(PaymentSetupViewModel::class.java)

                // Scoped to this fragment and given the shared setup view model, so submit, back
                // and skip all reach the wider setup flow.
                viewModel = ViewModelProviders.of(
                    this,
                    PersonalisedMsgDialogViewModelFactory(paymentSetupViewModel)
                ).get(PersonalisedMsgDialogViewModel::class.java)

                // Observed with the fragment as lifecycle owner, so alerts are delivered only
                // while the fragment is active.
                viewModel.alerts.observe(
                    this,
                    alertObserver
                )

                trackTimedEvent6()
            }
        }
    }

    override fun interceptsBack(): Boolean = true

    /**
     * Its methods are called from the layout through binding.setClickListener.
     */
    inner class PersonalisedMsgDialogClickListener {
        fun onSubmitClicked() {
            // The texts are read at click time, and a null text becomes a null string, which the
            // check below treats as empty.
            val msg = requireView().findViewById<EditText>(R.id.messageInput)!!.text?.toString()
            val msgReEnter = requireView().findViewById<EditText>(R.id.reEnterMessageInput)!!.text?.toString()
            // Blank input is reported straight through alertObserver, without calling the view
            // model or passing through its submit gate.
            if (msg.isNullOrEmpty() || msgReEnter.isNullOrEmpty()) {
                alertObserver.onChanged(PersonalisedMsgAlert.INVALID_INPUT_ALERT)
            } else if (msg == msgReEnter) {
                val title = getString(R.string.personalisedMsgConfirm)
                val btnStr = getString(R.string.confirm)
                showDialog(message = title,
                    button1 = btnStr,
                    button1Action = { _, _ ->
                        viewModel.submitMessage(msg, msgReEnter)
                    },
                    button2 = getString(R.string.cancel)
                )
            } else {
                // Differing input is submitted without confirmation so that the view model picks
                // the alert. For example, "abc" and "abd" give NOT_MATCH_ALERT, or
                // INVALID_INPUT_ALERT if "abc" fails the pattern check.
                viewModel.submitMessage(msg, msgReEnter)
            }
        }

        fun onHelpClicked() {
            val message = getString(R.string.personalisedMsgHelp)
            val btnStr = getString(R.string.helpDismiss)
            showDialog(message = message,
                button1 = btnStr
            )
        }

        fun onBackClicked(){
            // Back is routed to the shared setup view model's showFaq, not handled by this
            // fragment.
            viewModel.paymentSetupViewModel.showFaq()
        }

        fun onSkipClicked(){
            // Skip calls the setup view model's fireTrigger without submitting any message.
            viewModel.paymentSetupViewModel.fireTrigger()
        }
    }

    /**
     * Held as a property so that one observer instance serves both the LiveData subscription and
     * the direct calls for blank input.
     */
    private val alertObserver =
        Observer<PersonalisedMsgAlert> { data ->
            showAlert(data)
        }

    private fun showAlert(alert: PersonalisedMsgAlert) {
        val dialogMessage: String =
            when (alert) {
                PersonalisedMsgAlert.INVALID_INPUT_ALERT -> getString(R.string.personalisedMsgInvalidInput)
                PersonalisedMsgAlert.NOT_MATCH_ALERT -> getString(R.string.personalisedMsgNotMatch)
                PersonalisedMsgAlert.SUCCESS_ALERT -> getString(R.string.personalisedMsgSuccess)
            }

        // Only SUCCESS_ALERT attaches an action, where pressing OK calls navigateBack to complete
        // setup. Every other alert passes null.
        val button1Action: DialogInterface.OnClickListener? =
            when (alert) {
                PersonalisedMsgAlert.SUCCESS_ALERT -> DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    viewModel.navigateBack()
                }
                else -> null
            }

        showDialog(message = dialogMessage,
            button1 = getString(R.string.ok),
            button1Action = button1Action)
    }
}
