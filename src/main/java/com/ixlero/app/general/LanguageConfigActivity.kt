package com.ixlero.app.general

import androidx.fragment.app.Fragment
import com.ixlero.app.general.datasetup.DataSetupActivity

/**
 * An activity whose screens can switch language while shown (HomeActivity):
 * after the app locale is changed, recreateFragments() has the texts read again.
 */
abstract class LanguageConfigActivity : DataSetupActivity() {

    // Binds the activity's own views again and lets its fragments reload
    abstract fun refreshFragments()

    fun recreateFragments() {
        rebindActionBars(supportFragmentManager.fragments)
        refreshFragments()
    }

    // The action bar titles of every shown screen, nested ones too
    private fun rebindActionBars(fragments: List<Fragment>) {
        fragments.forEach { fragment ->
            if (fragment is ActionBarFragment && fragment.view != null) fragment.getBaseBinding().invalidateAll()
            if (fragment.isAdded) rebindActionBars(fragment.childFragmentManager.fragments)
        }
    }
}
