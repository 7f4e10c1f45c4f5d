/*
 * Shows the personalised message instructions as a tutorial whose pages are found among the app's
 * resources by number. It also lets the host decide what finishing the tutorial or pressing back
 * does.
 */
package com.ixlero.app.paymentsetup.personalisedmessage

import com.ixlero.app.R
import app.text.NativeStrings
import com.ixlero.app.paymentsetup.readmetutorial.ReadmeTutorialBaseFragment

class PersonalisedMsgInstructionDialogFragment : ReadmeTutorialBaseFragment() {

    /**
     * When this is set, back is intercepted and finishing the tutorial calls it instead of the
     * activity's back press.
     */
    private var backCallback: (() -> Unit)? = null

    /**
     * Get the list of the instruction page resource IDs.
     *
     * Pages are looked up by number, starting at 1, until no resource is found.
     */
    override val tutorialItems: List<Int>
        get() {
            // The page list is rebuilt on every access, and it is empty while the fragment has no
            // context.
            val context = context ?: return emptyList()

            val pages = mutableListOf<Int>()

            var i = 1
            while (true) {
                // Names are formatted for pages 1, 2 and so on, and the first missing number ends
                // the list. For example, if pages 1, 2 and 4 exist, only two ids are returned.
                val name = String.format(NativeStrings.getString(3201), i)
                val id = context.resources?.getIdentifier(
                    name,
                    NativeStrings.getString(3203),
                    context.packageName
                ) ?: 0
                // getIdentifier returns 0 when no resource matches, and a null resources object is
                // also mapped to 0.
                if (id == 0) {
                    break
                }
                pages.add(id)
                i++
            }
            return pages
        }

    override val bindingVariableId: Int get() {
        return R.string.personalisedMsgInstructionTitle
    }

    override fun interceptsBack(): Boolean {
        return backCallback != null
    }

    override fun onTutorialFinished() {
        // invoke returns Unit, never null, so the activity's back press runs only when no callback
        // is set.
        backCallback?.invoke() ?: activity?.onBackPressed()
    }

    /**
     * Passing null clears the callback, which makes interceptsBack return false again.
     */
    fun setOnBackCallback(callback: (() -> Unit)?) {
        backCallback = callback
    }
}
