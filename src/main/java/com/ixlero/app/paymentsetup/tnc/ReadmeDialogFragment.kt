/*
 * Supplies the pages of a readme tutorial by looking up numbered resource names in the app's
 * resources until one lookup fails. On creation it registers the host activity to observe
 * version-checking actions through a router the fragment owns. When the tutorial finishes it calls
 * the payment setup view model's onTncAccepted with false. It also reports through interceptsBack
 * that it intercepts Back presses.
 */
package com.ixlero.app.paymentsetup.tnc

import android.os.Bundle
import com.ixlero.app.VersionCheckingHandler
import com.ixlero.app.VersionCheckingObserver
import com.ixlero.app.VersionCheckingRouter
import com.ixlero.app.paymentsetup.readmetutorial.ReadmeTutorialBaseFragment
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.app.R
import app.text.NativeStrings

class ReadmeDialogFragment : ReadmeTutorialBaseFragment(), VersionCheckingHandler {
    private val router = VersionCheckingRouter()
    override val bindingVariableId: Int = R.string.BINDING_VARIABLE_ID

    // Collects numbered drawable resources until the first missing one
    override val tutorialItems: List<Int> get() {
        // With no attached context there are no resources to query, so the list is empty.
        val context = context ?: return emptyList()
        // Numbering starts at 1, and the first number with no matching resource ends the scan. For
        // example, if names 1 and 2 resolve but 3 does not, two ids are returned and any name
        // after the gap is never reached.
        var drawableItemId = 1
        val resourceList = mutableListOf<Int>()

        while (true) {
            val drawableName = String.format(
                NativeStrings.getString(43), drawableItemId)
            val resourceId = context.resources?.getIdentifier(
                drawableName, NativeStrings.getString(45), context.packageName) ?: 0
            // getIdentifier returns 0 when no resource matches, and the elvis operator also maps
            // null resources to 0.
            if (resourceId == 0) {
                return resourceList
            }
            resourceList.add(resourceId)
            drawableItemId++
        }
    }

    override fun onTutorialFinished() {
        viewModel.paymentSetupViewModel.onTncAccepted(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host that is not a PPSBaseActivity gets no version-checking observer.
        val activity = activity as? PPSBaseActivity ?: return
        activity.observeVersionCheckingAction(VersionCheckingObserver(activity, router))
    }
    override fun interceptsBack(): Boolean = true
}
