/*
 * Drives a paged tutorial whose subclasses supply drawable ids, a binding value and the finish
 * action. createView builds the pager, ties the indicator to the adapter's data changes and sets
 * the last-page flag as pages are selected. onCreate assembles the payment setup dependencies and
 * obtains activity-scoped and fragment-scoped view models. Confirm calls onTutorialFinished, and
 * the shared loading state shows or hides the container.
 */
package com.ixlero.app.paymentsetup.readmetutorial

import app.databinding.ReadmeTutorialBaseBinding

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.deeplink.BindingRequestDeepLinkLogic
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
import com.ixlero.app.util.DeviceUtil
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.MapDeviceLogic
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.AlertViewModelFactory
import com.ixlero.ppscore.base.LoadingDisplayModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.text.NativeStrings

import com.ixlero.app.R

abstract class ReadmeTutorialBaseFragment : PPSBaseFragment() {

    protected lateinit var viewModel: ReadmeTutorialBaseViewModel
    protected lateinit var binding: ReadmeTutorialBaseBinding

    private val adapter = ReadmeContentAdapter()

    /**
     * Reached from the confirm button through ReadmeDialogClickListener; each subclass decides
     * what finishing the tutorial means.
     */
    abstract fun onTutorialFinished()
    abstract val bindingVariableId: Int
    /**
     * Drawable resource ids in page order. An empty list still yields a pager, just with zero
     * pages.
     */
    abstract val tutorialItems: List<Int>
    override fun initialize(savedInstanceState: Bundle?) {
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.readme_tutorial_base, container, false)
        binding.setPageCount(bindingVariableId)
        binding.setListener(ReadmeDialogClickListener())

        binding.mPager.adapter = adapter

        binding.mIndicator.setViewPager(binding.mPager)
        // Registering the indicator's observer lets the notifyDataSetChanged in setItems reach it,
        // so the dot count follows the item list.
        adapter.registerDataSetObserver(binding.mIndicator.dataSetObserver)

        // Reading tutorialItems once into a local keeps the size check below consistent with what
        // the adapter received, even if the getter builds a new list on each call.
        val items = tutorialItems
        adapter.setItems(items.map { ReadmeTutorialDisplayData(it) })

        //Kiểm tra đề nếu không có dữ liệu hoặc chỉ có một trang thì hiển thị nút đã đọc
        if (items.size <= 1) binding.setIsLastPage(true)

        //Hiển thị nút đã đọc khi trượt đến trang cuối của Viewpager
        binding.mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Example: with three items, selecting position 2 sets the flag to true, and
                // swiping back to position 1 clears it again.
                val isLastPage = position == adapter.count - 1
                binding.setIsLastPage(isLastPage)
            }

        })
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment has no host, either lookup leaves onCreate early without building any
        // view model.
        val context = context ?: return
        val activity = activity ?: return

        val sharedPreferenceHelper = SharedPreferenceHelper(activity)
        // The loading and alert view models are scoped to the activity, so other fragments of the
        // same activity share these instances and their loading state.
        val loadingViewModel = ViewModelProviders.of(activity).get(LoadingViewModel::class.java)
        val alertViewModel = ViewModelProviders.of(
            activity,
            AlertViewModelFactory()
        ).get(AlertViewModel::class.java)

        // Holds an array of three deep-link handlers; the factory below passes it to a view model
        // scoped to this fragment only.
        val logic = DeeplinkLogic(
            arrayOf(
                HottestOfferDeepLinkLogic(),
                PaymentDeepLinkLogic(),
                BindingRequestDeepLinkLogic()
            )
        )
        val factory = PaymentDeepLinkViewModelFactory(logic)
        val paymentDeepLinkViewModel =
            ViewModelProvider(this, factory)
                .get(PaymentDeepLinkViewModel::class.java)

        val commonRpo = CommonRepository()
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val deviceUtil = DeviceUtil(sharedPreferenceHelper)
        val deviceLogic =
            MapDeviceLogic(commonRpo, paymentSharePreferenceHelper, keyStoreHelper, deviceUtil)
        val repository = RSARepository()
        val rsaHelper = RSAHelper(context)

        // The setting name comes from NativeStrings, and the string read here is passed to the
        // payment setup factory as androidId.
        @SuppressLint("HardwareIds")
        val androidId: String = Settings.Secure.getString(
            context.contentResolver,
            NativeStrings.getString(211)
        )
        val checkVersionLogic = CheckVersionLogic(sharedPreferenceHelper, commonRpo)

        val paymentSetupViewModelFactory = PaymentSetupViewModelFactory(
            commonRpo,
            repository,
            sharedPreferenceHelper,
            paymentSharePreferenceHelper,
            deviceUtil,
            keyStoreHelper,
            rsaHelper,
            loadingViewModel,
            alertViewModel,
            paymentDeepLinkViewModel,
            androidId,
            checkVersionLogic,
            deviceLogic
        )
        // This view model is scoped to the activity, so an existing PaymentSetupViewModel is
        // reused there. The factory arguments only matter when it is first created.
        val paymentSetupViewModel = ViewModelProviders.of(
            activity,
            paymentSetupViewModelFactory
        ).get(PaymentSetupViewModel::class.java)

        val viewModelFactory =
            ReadmeTutorialBaseViewModelFactory(paymentSetupViewModel)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ReadmeTutorialBaseViewModel::class.java)

        loadingViewModel.loadingData.observe(this, loadingObserver)
    }

    inner class ReadmeDialogClickListener {
        fun onConfirmClick() {
            onTutorialFinished()
        }
    }

    /**
     * Shows the container while loading is on and removes it from layout when loading is off. It
     * reads binding, which createView sets.
     */
    private val loadingObserver = Observer<LoadingDisplayModel> {
        when (it.isShowLoading) {
            true -> binding.mContainer.visibility = View.VISIBLE
            false -> binding.mContainer.visibility = View.GONE
        }
    }
}
