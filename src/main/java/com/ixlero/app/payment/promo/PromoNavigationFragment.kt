/*
 * Hosts the promo flow in a FrameLayout it creates itself. It swaps child fragments into that
 * layout whenever PromoNavigationViewModel posts a new page. The view model is scoped to this
 * fragment, so child fragments that fetch it through this fragment share the same instance. They
 * drive routing by posting pages to it.
 */
package com.ixlero.app.payment.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.ixlero.app.general.NavigationFragment
import com.ixlero.ppscore.entity.promo.PromoPage

class PromoNavigationFragment : NavigationFragment() {
    private lateinit var container: ViewGroup
    private var viewModel: PromoNavigationViewModel? = null

    private val router = PromoRouter()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = this.context ?: return null
        this.container = FrameLayout(context)
        return this.container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(PromoNavigationViewModel::class.java)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // The page event starts on the join page, so the first delivery shows the join fragment
        // without any call from outside.
        viewModel?.pageLiveData?.observe(this) {
            routePage(this, it)
        }
    }

    private fun routePage(fragment: PromoNavigationFragment, page: PromoPage) {
        when(page) {
            is PromoPage.PromoJoin -> fragment.router.showJoin(fragment.childFragmentManager, fragment.container)
            is PromoPage.PromoJoinTnc -> fragment.router.showJoinTnc(fragment.childFragmentManager, fragment.container)
            is PromoPage.PromoJoinPreview -> fragment.router.showJoinPreview(fragment.childFragmentManager, fragment.container)
        }
    }
}
