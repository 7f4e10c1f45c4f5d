package com.ixlero.app.general

import android.content.Intent
import com.ixlero.ppscore.base.PPSBaseFragment

/**
 * Holds the pages of one flow as child fragments (the subclass routes them into its container);
 * back presses go to the pages first (PPSBaseFragment.interceptsBack), and activity results
 * the container does not handle go on to its pages.
 */
abstract class NavigationFragment : PPSBaseFragment() {

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
