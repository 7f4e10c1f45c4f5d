/*
 * Turns bill-payment navigation requests into concrete UI actions and keeps no state of its own.
 * Login and biometric screens open as dialogs, and their target fragment and request code send the
 * result back to the caller's onActivityResult. Main and Web replace the fragment in a given
 * container, and the tutorial video starts a separate activity. The dialog and fragment methods
 * return the instance they showed, so callers can keep a reference to it.
 */
package com.ixlero.app.billpayment

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.BaseFragment
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.billpayment.login.BillPaymentLoginFragment
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainFragment
import com.ixlero.app.billpayment.login.promotion.BiometricPromotionFragment
import com.ixlero.app.billpayment.main.BillPaymentFragment
import com.ixlero.app.billpayment.web.BillPaymentWebFragment
import com.ixlero.app.general.PPSMainWebFragment
import com.ixlero.app.general.VideoViewActivity
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.entity.TransitionAnimation

class BillPaymentRouter {

    fun showBiometricCreate(targetFragment: Fragment, fragmentManager: FragmentManager, createBiometricRequestCode: Int, slogan: String): BaseDialogFragment {
        return BiometricCreateMainFragment.newInstance(slogan = slogan).apply {
            // The target fragment and request code are how the dialog's result reaches the caller.
            // The class name serves as the dialog's tag.
            setTargetFragment(targetFragment, createBiometricRequestCode)
        }.also {
            it.show(fragmentManager, BiometricCreateMainFragment::class.java.name)
        }
    }

    fun showBiometricPromotion(targetFragment: BaseFragment, fragmentManager: FragmentManager, loginRequestCode: Int): BaseDialogFragment {
        return BiometricPromotionFragment.newInstance().apply {
            // The request code is whatever the caller passes, and the navigation fragment uses
            // 9997.
            setTargetFragment(targetFragment, loginRequestCode)
        }.also {
            it.show(fragmentManager, BiometricPromotionFragment::class.java.name)
        }
    }

    fun showLogin(targetFragment: BaseFragment, fragmentManager: FragmentManager, slogan: String, loginRequestCode: Int): BaseDialogFragment {
        // The slogan reaches the dialog through its factory, and the caller's request code comes
        // back with the result.
        return BillPaymentLoginFragment.newInstance(slogan).apply {
            setTargetFragment(targetFragment, loginRequestCode)
        }.also {
            it.show(fragmentManager, BillPaymentLoginFragment::class.java.name)
        }
    }

    fun showMain(fragmentManager: FragmentManager, fragmentContainer: ViewGroup, showAnimation: Boolean, shouldShowLogin: Boolean): PPSBaseFragment {
        val bundle = Bundle().apply {
            // The flags reach BillPaymentFragment as arguments under fixed keys.
            putBoolean(NativeStrings.getString(5032), showAnimation)
            putBoolean(NativeStrings.getString(5033), shouldShowLogin)
        }

        val fragment = BillPaymentFragment()

        // Replaces whatever the container holds, with no back stack entry and no animation, so
        // Back cannot undo this replacement.
        fragmentManager.showFragment(
                fragment,
                FragmentDisplayOption(
                        action = FragmentAction.Replace,
                        addToBackStack = false,
                        container = fragmentContainer,
                        args = bundle,
                        animationOption = null
                )
        )

        return fragment
    }

    fun openVideo(ppsBaseActivity: PPSBaseActivity, videoUri: String) {
        val intent = Intent(ppsBaseActivity, VideoViewActivity::class.java).apply {
            // The URI travels as an intent extra under a fixed key.
            putExtra(NativeStrings.getString(5036), videoUri)
        }

        // Started through the activity's own helper with the default transition, not through plain
        // startActivity.
        ppsBaseActivity.startActivityWithAnimation(ppsBaseActivity, intent, TransitionAnimation.defaultActivityTransitionAnimation)
    }

    fun showWeb(fragmentManager: FragmentManager, fragmentContainer: ViewGroup, ppsUrl: String, postBody: String?, shouldAddToBackStack: Boolean): PPSBaseFragment {
        // Always a POST. A null body is replaced by a fixed string from NativeStrings.
        val fragment = BillPaymentWebFragment.newInstance(PPSMainWebFragment.Method.POST, ppsUrl, postBody
                ?: NativeStrings.getString(5040))
        // When the previous page must not stay, its back stack entry is popped first. popBackStack
        // is queued rather than immediate, and it does nothing on an empty stack. For example,
        // with stack [A] and false, A is popped and the new page added, leaving one entry, while
        // true leaves two.
        if (!shouldAddToBackStack) {
            fragmentManager.popBackStack()
        }
        // Web pages are always added to the back stack with the default animation, so Back returns
        // to the page before.
        fragmentManager.showFragment(
                fragment,
                FragmentDisplayOption(
                        action = FragmentAction.Replace,
                        addToBackStack = true,
                        container = fragmentContainer,
                        args = null,
                        animationOption = TransitionAnimation.defaultFragmentAnimationOption
                )
        )

        return fragment
    }
}
