/*
 * Hosts the More section in a FrameLayout it creates, and swaps child screens into it as
 * MoreNavigationViewModel.pageEvents emits the main list, a detail page (subtitle and URL) or the
 * biometric creation dialog. The dialog targets this fragment with request code 9995. A RESULT_OK
 * for that code calls notifyBiometricResult, which MoreFragment observes to enable biometrics.
 */
package com.ixlero.app.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.ixlero.app.general.NavigationFragment
import com.ixlero.ppscore.entity.more.MorePage

class MoreNavigationFragment : NavigationFragment() {
    private var navigationViewModel: MoreNavigationViewModel? = null
    private val router = MoreRouter()
    private lateinit var container: ViewGroup

    /**
     * The router uses this container for child pages; without a context no view is created.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.container = FrameLayout(context ?: return null)
        return this.container
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 9995 matches the code given to showBiometricCreateDialog; a non-OK result is ignored,
        // and other codes go to super.
        if (requestCode == 9995) {
            if (resultCode == Activity.RESULT_OK) {
                navigationViewModel?.notifyBiometricResult()
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment is the owner that MoreFragment uses through parentFragment, so both get
        // this instance.
        navigationViewModel = ViewModelProviders.of(this).get(MoreNavigationViewModel::class.java)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // The first emission is Main, seeded by the view model, so the main page shows initially.
        navigationViewModel?.pageEvents?.observe(this) {
            when (it) {
                is MorePage.Main -> router.showMoreFragment(
                    supportFragmentManager = childFragmentManager,
                    fragmentContainer = container
                )
                is MorePage.Detail -> router.showMoreDetailFragment(
                    supportFragmentManager = childFragmentManager,
                    fragmentContainer = container,
                    subTitleRes = it.subTitleRes,
                    url = it.url
                )

                is MorePage.CreateBiometricFlow -> {
                    // The dialog goes through parentFragmentManager, while pages use
                    // childFragmentManager and container.
                    router.showBiometricCreateDialog(
                        targetFragment = this,
                        supportFragmentManager = parentFragmentManager,
                        createBiometricRequestCode = 9995,
                        slogan = it.slogan
                    )
                }
            }
        }
    }

    companion object
}
