/*
 * Opens the screens of the "more" area: a biometric-creation dialog, the more list and a detail
 * page. Each method builds the screen, hands it to the given FragmentManager and returns the same
 * instance so the caller can keep or dismiss it. The two fragment methods replace the contents of
 * the passed container. The detail call differs from the list call in three ways: it passes true
 * as the second option, it sends arguments through a bundle and it uses the default transition
 * animation.
 */
package com.ixlero.app.more

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainFragment
import com.ixlero.app.more.detail.MoreDetailFragment
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.entity.TransitionAnimation

class MoreRouter {

    fun showBiometricCreateDialog(
        targetFragment: Fragment,
        supportFragmentManager: FragmentManager,
        createBiometricRequestCode: Int,
        slogan: String
    ): BaseDialogFragment {
        val biometricCreateDialogFragment = BiometricCreateMainFragment.newInstance(slogan)
        // Links the dialog to targetFragment with createBiometricRequestCode, so the caller can
        // match the result by that code.
        biometricCreateDialogFragment.setTargetFragment(targetFragment, createBiometricRequestCode)
        // Uses the class name as the tag, so at most one lookup name is used for this dialog in
        // the manager.
        biometricCreateDialogFragment.show(
            supportFragmentManager, BiometricCreateMainFragment::class.java.name
        )

        return biometricCreateDialogFragment
    }

    fun showMoreFragment(
        supportFragmentManager: FragmentManager,
        fragmentContainer: ViewGroup
    ): PPSBaseFragment {
        val fragment = MoreFragment()
        // Replace swaps whatever occupies fragmentContainer; no arguments or animation are given.
        supportFragmentManager.showFragment(fragment, FragmentDisplayOption(FragmentAction.Replace,
            false, fragmentContainer, null, null))
        return fragment
    }

    fun showMoreDetailFragment(
        supportFragmentManager: FragmentManager,
        fragmentContainer: ViewGroup,
        subTitleRes: Int,
        url: String
    ): PPSBaseFragment {
        val bundle = Bundle().apply {
            // The keys come from NativeStrings.decode, so MoreDetailFragment must read its
            // arguments through the same decoded keys.
            putInt(NativeStrings.decode(6937), subTitleRes)
            putString(NativeStrings.decode(6938), url)
        }

        val fragment = MoreDetailFragment()
        supportFragmentManager.showFragment(fragment, FragmentDisplayOption(FragmentAction.Replace,
            true, fragmentContainer, bundle, TransitionAnimation.defaultFragmentAnimationOption))
        return fragment
    }
}
