/*
 * Puts each home tab's screen into a given container view by handing a fragment and a display
 * option to the showFragment extension on the fragment manager. Every route passes the Replace
 * action with the same flag and container. Only the hottest-offer and animated bill-payment routes
 * attach a bundle. The bill-payment fragment is created once and kept in a field, so both
 * bill-payment routes show that same instance, while every other route builds a new fragment per
 * call.
 */
package com.ixlero.app.home

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.billpayment.BillPaymentNavigationFragment
import com.ixlero.app.hottestoffer.HottestOfferFragment
import com.ixlero.app.merchantlist.MerchantNavigationFragment
import com.ixlero.app.more.MoreNavigationFragment
import com.ixlero.app.registrationlocator.RegistrationLocatorFragment
import app.text.NativeStrings

class HomeRouter {
    /**
     * Filled on first use by either bill-payment route and kept for the router's lifetime; null
     * until then.
     */
    private var billPaymentFragment: BillPaymentNavigationFragment? = null

    fun showBillPayment(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        // Reuses the kept instance when present, otherwise creates one and stores it inside apply
        // before it is shown.
        val fragment = billPaymentFragment ?: BillPaymentNavigationFragment().apply {
            billPaymentFragment = this
        }
        fragmentManager.showFragment(
            fragment, FragmentDisplayOption(
                FragmentAction.Replace,
                false,
                fragmentContainer,
                null,
                null
            )
        )
    }

    fun showHottestOffer(fragmentManager: FragmentManager, fragmentContainer: ViewGroup, eventId: Int? = null) {
        val bundle = Bundle()
        // Without an event id the bundle stays empty but is still passed, where the other
        // non-bill-payment routes pass null.
        if (eventId != null) {
            bundle.putInt(NativeStrings.getString(9268), eventId)
        }
        fragmentManager.showFragment(
            HottestOfferFragment(), FragmentDisplayOption(
                FragmentAction.Replace,
                false,
                fragmentContainer,
                bundle,
                null
            )
        )
    }

    fun showMerchantList(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
            MerchantNavigationFragment(), FragmentDisplayOption(
                FragmentAction.Replace,
                false,
                fragmentContainer,
                null,
                null
            )
        )
    }

    fun showMore(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
            MoreNavigationFragment(), FragmentDisplayOption(
                FragmentAction.Replace,
                false,
                fragmentContainer,
                null,
                null
            )
        )
    }

    fun showRegistrationLocator(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
            RegistrationLocatorFragment(), FragmentDisplayOption(
                FragmentAction.Replace,
                false,
                fragmentContainer,
                null,
                null
            )
        )
    }

    fun showBillPaymentAnimated(fragmentManager: FragmentManager, fragmentContainer: ViewGroup, showStartAnimation: Boolean = true) {
        val bundle = Bundle().apply {
            // The flag is stored under a key read from NativeStrings; with the default argument it
            // is true.
            putBoolean(NativeStrings.getString(9277), showStartAnimation)
        }
        // Shares the kept instance with showBillPayment, so this bundle goes to whichever instance
        // was created first.
        val fragment = billPaymentFragment ?: BillPaymentNavigationFragment().apply {
            billPaymentFragment = this
        }
        fragmentManager.showFragment(
            fragment, FragmentDisplayOption(
                FragmentAction.Replace,
                false,
                fragmentContainer,
                bundle,
                null
            )
        )
    }
}
