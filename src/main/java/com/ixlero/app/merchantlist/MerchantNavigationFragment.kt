/*
 * Hosts the merchant list screens inside a bare FrameLayout and swaps the child fragment shown in
 * it whenever the navigation view model emits a page. onCreate gets the view model scoped to this
 * fragment, createView builds the container, and initialize subscribes to page events and hands
 * each one to the router. routePage reads the lateinit container, so an event routed before
 * createView has run would find it unset.
 */
package com.ixlero.app.merchantlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixlero.app.general.NavigationFragment
import com.ixlero.ppscore.entity.merchantlist.MerchantPage

class MerchantNavigationFragment : NavigationFragment() {

    private val router = MerchantRouter()
    private lateinit var container : ViewGroup

    /**
     * CategoryList and SubList are handled separately; only SubList carries data, its categoryId,
     * which the router forwards to the sub-list fragment.
     */
    private fun routePage(page : MerchantPage) {
        when(page) {
            is MerchantPage.CategoryList -> {
                router.showCategoryList(childFragmentManager, container)
            }
            is MerchantPage.SubList -> {
                router.showSubList(childFragmentManager, container, page.categoryId)
            }
        }
    }

    private var viewModel : MerchantNavigationViewModel? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no context, no view is created and the container stays unassigned.
        this.container = FrameLayout(context ?: return null)
        return this.container
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MerchantNavigationViewModel::class.java)
    }

    override fun initialize(savedInstanceState : Bundle?) {
        // The fragment is the lifecycle owner here; if viewModel is still null, nothing is
        // observed.
        viewModel?.getPageLiveData()?.observe(this, Observer {
            routePage(it)
        })
    }
}
