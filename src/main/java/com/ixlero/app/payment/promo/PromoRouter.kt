/*
 * Maps each promo page to a new fragment instance, shown in the given container through the child
 * fragment manager that PromoNavigationFragment passes in.
 */
package com.ixlero.app.payment.promo

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.payment.promo.join.PaymentJoinPromoFragment
import com.ixlero.app.payment.promo.preview.PaymentJoinPromoPreviewFragment
import com.ixlero.app.payment.promo.tnc.PaymentJoinPromoTncFragment

class PromoRouter {
    fun showJoin(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        // The join page uses a Replace action with its flag set to false, while the terms and
        // preview pages use Add with true.
        fragmentManager.showFragment(PaymentJoinPromoFragment(), FragmentDisplayOption(FragmentAction.Replace, false, fragmentContainer, null, null))
    }

    fun showJoinTnc(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        // Add puts the terms fragment into the same container without replacing the join fragment
        // already there.
        fragmentManager.showFragment(PaymentJoinPromoTncFragment(), FragmentDisplayOption(FragmentAction.Add, true, fragmentContainer, null, null))
    }

    fun showJoinPreview(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(PaymentJoinPromoPreviewFragment(), FragmentDisplayOption(FragmentAction.Add, true, fragmentContainer, null, null))
    }
}
