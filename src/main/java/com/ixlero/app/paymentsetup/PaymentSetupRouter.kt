/*
 * Opens the screens of the payment setup flow from a caller's activity or fragment manager. Links
 * start a separate activity chosen by how the url ends. The personalised message, readme and
 * instruction screens replace the contents of a given container through showFragment, differing
 * mainly in animation. The terms dialog is shown as a floating dialog fragment instead.
 */
package com.ixlero.app.paymentsetup

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.AnimationOption
import com.torvedor.core.BaseActivity
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.home.inappbrowser.InAppBrowserActivity
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.paymentsetup.personalisedmessage.PersonalisedMsgDialogFragment
import com.ixlero.app.paymentsetup.personalisedmessage.PersonalisedMsgInstructionDialogFragment
import com.ixlero.app.paymentsetup.tnc.ReadmeDialogFragment
import com.ixlero.app.paymentsetup.tnc.TnCDialogFragment
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.ppscore.extensions.fadeIn
import com.ixlero.ppscore.extensions.pushFromBottom

class PaymentSetupRouter {

    fun openUrl(activity: BaseActivity, title: String, url: String) {
        // The suffix test ignores case, so a url ending in the NativeStrings suffix in upper or
        // mixed case still goes to PdfViewerActivity; every other url opens InAppBrowserActivity.
        val intent = if (url.endsWith(NativeStrings.getString(124), true)) {
            Intent(activity, PdfViewerActivity::class.java).also {
                it.putExtras(PdfViewerActivity.createArguments(title, url))
            }
        } else {
            Intent(activity, InAppBrowserActivity::class.java).also {
                it.putExtras(InAppBrowserActivity.createArguments(title, url))
            }
        }
        // Both branches start with the same push-from-bottom animation, and title and url reach
        // the target as extras built by its own createArguments.
        activity.startActivityWithAnimation(intent, AnimationOption.pushFromBottom())
    }

    fun showPersonalisedMsg(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        val personalisedMsgFragment = PersonalisedMsgDialogFragment()
        // A fresh fragment is built on every call, so repeated calls fill the container with a new
        // instance rather than reusing one.
        fragmentManager.showFragment(
            personalisedMsgFragment,
            FragmentDisplayOption(
                FragmentAction.Replace,
                true,
                fragmentContainer,
                null,
                AnimationOption.default
            )
        )
    }

    fun showReadme(fragmentManager: FragmentManager, fragmentContainer: ViewGroup) {
        val readmeDialogFragment = ReadmeDialogFragment()
        fragmentManager.showFragment(
            readmeDialogFragment,
            FragmentDisplayOption(
                FragmentAction.Replace,
                true,
                fragmentContainer,
                null,
                AnimationOption.fadeIn()
            )
        )
    }

    fun showTnc(
        fragmentManager: FragmentManager,
        response: GetCheckVersionResponse?
    ) {
        // The nullable check-version response is handed straight to the fragment's factory. The
        // tag is the class name, which the fragment manager can later use to find this dialog.
        val tnCDialogFragment = TnCDialogFragment.newInstanceFromResponse(response)
        tnCDialogFragment.show(fragmentManager, TnCDialogFragment::class.java.name)
    }

    fun showAndReturnPersonalisedMsgInstruction(
        fragmentManager: FragmentManager,
        fragmentContainer: ViewGroup
    ): PersonalisedMsgInstructionDialogFragment {
        val personalisedMsgInstructionFragment = PersonalisedMsgInstructionDialogFragment()
        fragmentManager.showFragment(
            personalisedMsgInstructionFragment,
            FragmentDisplayOption(
                FragmentAction.Replace,
                true,
                fragmentContainer,
                null,
                AnimationOption.default
            )
        )
        // Returning the instance lets the caller keep a reference to the fragment it just put in
        // the container.
        return personalisedMsgInstructionFragment
    }

    fun showPersonalisedMsgInstructionWithOption(
        fragmentManager: FragmentManager,
        fragmentContainer: ViewGroup
    ) {
        val personalisedMsgInstructionFragment = PersonalisedMsgInstructionDialogFragment()
        // Same container replacement as showAndReturnPersonalisedMsgInstruction, but with a
        // push-from-bottom animation and no instance returned.
        fragmentManager.showFragment(
            personalisedMsgInstructionFragment,
            FragmentDisplayOption(
                FragmentAction.Replace,
                true,
                fragmentContainer,
                null,
                AnimationOption.pushFromBottom()
            )
        )
    }
}
