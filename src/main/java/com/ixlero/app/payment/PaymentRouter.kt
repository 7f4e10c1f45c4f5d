/*
 * Performs the screen changes of the payment flow. Each fragment method swaps a newly built
 * fragment into the given container with a replace action and asks that it not be added to the
 * back stack. The payment and promo screens appear with no animation, while the processing, SMS
 * and update-email screens use the default transition. The two activity methods leave the flow
 * entirely: one hands a URL to an external app and the other starts HomeActivity, and both then
 * finish the current affinity stack.
 */
package com.ixlero.app.payment

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.payment.login.PaymentFragment
import com.ixlero.app.payment.processing.PaymentProcessingFragment
import com.ixlero.app.payment.promo.PromoNavigationFragment
import com.ixlero.app.payment.promo.updataemail.PayBillSuccessUpdateEmailFragment
import com.ixlero.app.payment.sms.PaymentSMSFragment
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.ppscore.entity.TransitionAnimation

class PaymentRouter {
    fun openInBrowser(activity: PPSBaseActivity, callbackURL: String) {
        // The intent action is read from the string table by number.
        val browserIntent = Intent(NativeStrings.getString(6528))
        browserIntent.data = Uri.parse(callbackURL)
        // NEW_TASK lets the chosen app start in its own task, because the activities here are
        // finished right after it is launched.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(Intent.createChooser(browserIntent, NativeStrings.getString(6529)))
        // finishAffinity finishes this activity and the ones below it in the task with the same
        // affinity, so pressing back does not return into the payment flow.
        activity.finishAffinity()
    }
    /**
     * A fresh PaymentFragment is built on each call, so no fragment state carries over from an
     * earlier instance.
     */
    fun showPaymentFragment(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
            fragment = PaymentFragment(),
            option = FragmentDisplayOption(
                action = FragmentAction.Replace,
                addToBackStack = false,
                container = fragmentContainer,
                animationOption = null
            )
        )
    }

    fun showPromoFragment(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
                fragment = PromoNavigationFragment(),
                option = FragmentDisplayOption(
                    action = FragmentAction.Replace,
                    addToBackStack = false,
                    container = fragmentContainer,
                    animationOption = null
                )
            )
    }

    fun showProcessingFragment(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
                fragment = PaymentProcessingFragment(),
                option = FragmentDisplayOption(
                    action = FragmentAction.Replace,
                    addToBackStack = false,
                    container = fragmentContainer,
                    animationOption = TransitionAnimation.defaultFragmentAnimationOption
                )
            )
    }

    fun showSmsFragment(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
                fragment = PaymentSMSFragment(),
                option = FragmentDisplayOption(
                    action = FragmentAction.Replace,
                    addToBackStack = false,
                    container = fragmentContainer,
                    animationOption = TransitionAnimation.defaultFragmentAnimationOption
                )
            )
    }

    fun showUpdateEmailFragment(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        fragmentManager.showFragment(
            fragment = PayBillSuccessUpdateEmailFragment(),
            option = FragmentDisplayOption(
                action = FragmentAction.Replace,
                addToBackStack = false,
                container = fragmentContainer,
                animationOption = TransitionAnimation.defaultFragmentAnimationOption
            )
        )
    }


    fun returnToHome(activity: PPSBaseActivity) {
        // HomeActivity is started before the finish, so the user lands on the home screen instead
        // of leaving the app.
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finishAffinity()
    }

}
