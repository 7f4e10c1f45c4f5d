/*
 * Shared base for fragments here: it casts the host to PPSBaseActivity without throwing, lets
 * child fragments claim back presses before popping its own child back stack, starts an intent
 * carrying this app's package name and uid, and hands alert requests to the host.
 */
package com.ixlero.ppscore.base

import android.content.DialogInterface
import android.content.Intent

import app.text.NativeStrings

import com.torvedor.core.BaseFragment

abstract class PPSBaseFragment: BaseFragment() {

    /**
     * Returns null when the fragment is detached or hosted by any other activity type, so callers
     * must handle null.
     */
    fun getBaseActivity2(): PPSBaseActivity? {
        return activity as? PPSBaseActivity
    }

    open fun onExtraHook() {
        // Does nothing by default; subclasses may override.
    }


    /**
     * Children are asked first, so the deepest handler wins. Only then does this fragment pop one
     * entry of its own child back stack, and false lets the caller handle back.
     */
    override fun interceptsBack(): Boolean {
        // default - propagate back
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseFragment && fragment.interceptsBack()) {
                // if any fragment intercepted back, we're done. otherwise, propagate through
                return true
            }
        }

        if (childFragmentManager.backStackEntryCount >= 1) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    /**
     * requireContext throws IllegalStateException while detached. The package name goes under two
     * keys and the uid under a third, with every key looked up from NativeStrings.
     */
    fun sendAppInfoBroadcast() {
        val intent = Intent()
        intent.setAction(NativeStrings.getString( 6139))
        val packageName = requireContext().packageName
        intent.putExtra(NativeStrings.getString( 6140), packageName)
        val uid = requireContext().applicationInfo.uid
        intent.putExtra(NativeStrings.getString( 6141), uid)
        val packageName2 = requireContext().packageName
        intent.putExtra(NativeStrings.getString( 6142), packageName2)
        startActivity(intent)
    }

    fun showAlertDialog(title: String? = null,
                        message: String? = null,
                        positiveLabel: String? = null,
                        positiveListener: DialogInterface.OnClickListener? = null,
                        negativeLabel: String? = null,
                        negativeListener: DialogInterface.OnClickListener? = null,
                        neutralLabel: String? = null,
                        neutralListener: DialogInterface.OnClickListener? = null,
                        cancelable: Boolean = false) {
        // Does nothing when the host is not a PPSBaseActivity or the fragment is detached.
        getBaseActivity2()?.showAlert(title, message, positiveLabel, positiveListener,
            negativeLabel, negativeListener,
            neutralLabel, neutralListener, cancelable)
    }
}
