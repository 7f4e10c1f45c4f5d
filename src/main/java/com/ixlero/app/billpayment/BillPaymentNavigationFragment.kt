/*
 * Hosts the bill-payment flow in a single FrameLayout and changes what it shows by observing page
 * events from a BillPaymentNavigationViewModel scoped to this fragment. Each page goes to
 * BillPaymentRouter, which either replaces the child fragment in the container or opens a dialog
 * that targets this fragment. A login result that comes back with request code 9999 is pushed into
 * the view model as a session token. If initialize runs before onCreate, viewModel is still null
 * and no page is observed.
 */
package com.ixlero.app.billpayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.torvedor.core.BaseFragment
import com.ixlero.app.general.NavigationFragment
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.entity.billpayment.BillPaymentPage

class BillPaymentNavigationFragment : NavigationFragment() {
    private var viewModel: BillPaymentNavigationViewModel? = null
    private val router = BillPaymentRouter()
    /**
     * Set only in createView. Page handling and containedFragment read it, so both throw until a
     * view has been created.
     */
    private lateinit var container: ViewGroup
    private var showAnimation: Boolean = false

    /**
     * The child fragment that currently sits in the container, or null if none has been shown yet.
     */
    private val containedFragment: Fragment?
        get() {
            return childFragmentManager.findFragmentById(container.id)
        }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no context nothing is created, and container stays uninitialized.
        return context?.let {
            FrameLayout(it).also {
                this.container = it
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // result of the login dialog
            9999 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The token is read from an extra under a fixed key, and a result without that
                    // extra is ignored.
                    data.getStringExtra(NativeStrings.getString(2892))?.let {
                        viewModel?.postSessionToken(it)
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            showAnimation = bundle.getBoolean(NativeStrings.getString(2893), false)
        }
        // Scoped to this fragment, so the same instance survives the fragment's configuration
        // changes.
        viewModel = ViewModelProvider(this).get(BillPaymentNavigationViewModel::class.java)
    }

    override fun interceptsBack(): Boolean {
        // The topmost BaseFragment child decides first, and the base class behaviour applies only
        // if it declines.
        return childFragmentManager.fragments.filterIsInstance<BaseFragment>().lastOrNull()?.interceptsBack() == true || super.interceptsBack()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // Observes with the fragment itself as the lifecycle owner, not its view.
        viewModel?.pageLiveData?.observe(this, ::handlePage)
    }

    override fun onExtraHook() {
        super.onExtraHook()

        // Republishes the current page with its one-time flags cleared, so it is shown again
        // without animation, login or an extra back stack entry.
        viewModel?.resetPage()
    }

    private fun handlePage(event: Event<BillPaymentPage>?) {
        when (val page = event?.consume()) {
            is BillPaymentPage.Main -> {
                // Animation needs both the fragment argument and the page flag. For example, an
                // argument of true with a page flag of false shows no animation.
                router.showMain(childFragmentManager, container, showAnimation && page.shouldShowAnimation, page.shouldShowLogin)
            }

            is BillPaymentPage.Tutorial -> {
                getBaseActivity2()?.let { activity ->
                    this.router.openVideo(activity, page.videoUri)
                }
            }

            is BillPaymentPage.Login -> {
                // The login dialog goes on the parent manager with this fragment as its target, so
                // its result arrives in onActivityResult under 9999.
                this.router.showLogin(this, parentFragmentManager, page.slogan, 9999)
            }

            is BillPaymentPage.BiometricPromotion -> {
                // This class does not handle results for 9997, so they pass to
                // super.onActivityResult.
                this.router.showBiometricPromotion(this, parentFragmentManager, 9997)
            }

            is BillPaymentPage.Web -> {
                this.router.showWeb(childFragmentManager, container, page.ppsUrl, page.postBody, page.shouldAddPreviousToBackStack)
            }

            is BillPaymentPage.CreateBiometric -> {
                // Requires the container to hold a BaseFragment, because the cast throws when it
                // is empty or holds another type. That fragment, not this one, receives the 9996
                // result.
                router.showBiometricCreate(containedFragment as BaseFragment, childFragmentManager, 9996, page.slogan)
            }

            is BillPaymentPage.Ignore -> {
            }

            // A null event, or one whose consume yields null, is ignored.
            null -> {
            }
        }
    }

    companion object
}
