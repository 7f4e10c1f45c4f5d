/*
 * Places the three screens of biometric setup. The create fragment replaces the container's
 * content with no back-stack entry, and it receives the slogan through its arguments. The OTP
 * fragment also replaces that content but asks for a back-stack entry, and it gets its data from
 * newInstance. The strong password setup opens as a dialog over the current screen. The two
 * fragment methods return the new fragment so the caller can keep a reference to it.
 */
package com.ixlero.app.billpayment.login.biometric.create

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.billpayment.login.biometric.create.main.BiometricCreateFragment
import com.ixlero.app.billpayment.login.biometric.create.otp.OTPFragment
import com.ixlero.app.billpayment.login.biometric.create.strongpw.StrongPasswordSetupFragment
import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.entity.TransitionAnimation

class BiometricRouter {

    fun showCreateFragment(
        fragmentManager: FragmentManager,
        fragmentContainer: ViewGroup,
        slogan: String
    ): PPSBaseFragment {
        val fragment = BiometricCreateFragment()
        fragmentManager.showFragment(
            fragment,
            FragmentDisplayOption(
                action = FragmentAction.Replace,
                addToBackStack = false,
                container = fragmentContainer,
                args = Bundle().apply { putString(NativeStrings.getString(5942), slogan) },
                animationOption = TransitionAnimation.defaultFragmentAnimationOption
            )
        )
        return fragment
    }

    fun showOtpFragment(
        fragmentManager: FragmentManager,
        fragmentContainer: ViewGroup,
        otpMobile: String,
        otpTime: String,
        otpCountryCode: OTPCountryCode,
        sessionToken: String,
        slogan: String
    ): PPSBaseFragment {
        // The OTP data goes in through newInstance, so args is left null in the display options
        // below.
        val fragment = OTPFragment.newInstance(
            otpMobile, otpTime, otpCountryCode, sessionToken, slogan
        )
        fragmentManager.showFragment(
            fragment,
            FragmentDisplayOption(
                action = FragmentAction.Replace,
                container = fragmentContainer,
                addToBackStack = true,
                args = null,
                animationOption = TransitionAnimation.defaultFragmentAnimationOption
            )
        )
        return fragment
    }

    fun showStrongPasswordSetupDialog(
        fragmentManager: FragmentManager,
        idToken: String,
        sessionToken: String
    ) {
        val dialog = StrongPasswordSetupFragment.newInstance(idToken, sessionToken)
        // The class name is the dialog's fragment tag, so the dialog can later be looked up by
        // that tag.
        dialog.show(fragmentManager, StrongPasswordSetupFragment::class.java.name)
    }
}
