/*
 * Opens the biometric-creation dialog on top of a caller fragment, registering that fragment as
 * its target under the caller's request code.
 */
package com.ixlero.app.billpayment.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainFragment
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment

class BillPaymentLoginRouter {

    fun showBiometricCreateDialog(
            targetFragment: Fragment,
            fragmentManager: FragmentManager,
            createBiometricRequestCode: Int,
            slogan: String
    ): BaseDialogFragment {
        // The target is set before show() so it is in place when the dialog starts; the tag is the
        // class name, and the shown instance is returned to the caller.
        return BiometricCreateMainFragment.newInstance(slogan)
                .apply { setTargetFragment(targetFragment, createBiometricRequestCode) }
                .also { it.show(fragmentManager, BiometricCreateMainFragment::class.java.name) }
    }
}
