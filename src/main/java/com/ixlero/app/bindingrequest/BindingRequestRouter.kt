/*
 * Turns navigation targets into platform actions. It can launch an intent built from a callback
 * URL and then remove the current task, start HomeActivity and finish the caller, or place a
 * BindingRequestWebFragment into a container. It holds no state between calls.
 */
package com.ixlero.app.bindingrequest

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.BaseActivity
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.general.PPSMainWebFragment
import com.ixlero.app.home.HomeActivity

class BindingRequestRouter {

    fun openCallbackUrl(activity: BaseActivity, callbackURL: String) {
        val intent = Intent(NativeStrings.getString(4905)).apply {
            data = Uri.parse(callbackURL)
            // FLAG_ACTIVITY_NEW_TASK lets the target open in its own task, separate from the task
            // removed below.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(
                Intent.createChooser(intent, NativeStrings.getString(4906))
            )
        }
        // Runs once either start call returns, closing this task and removing it from recents.
        activity.finishAndRemoveTask()
    }

    fun returnToHome(activity: BaseActivity) {
        val homeIntent = Intent(activity, HomeActivity::class.java)
        activity.startActivity(homeIntent)
        // Finishing the caller keeps back navigation from returning to the binding screen.
        activity.finish()
    }

    fun showWebPage(fragmentManager: FragmentManager, containerView: ViewGroup, url: String, postBody: String) {
        fragmentManager.showFragment(
            BindingRequestWebFragment.newInstance(PPSMainWebFragment.Method.POST, url, postBody),
            FragmentDisplayOption(
                action = FragmentAction.Replace,
                addToBackStack = true,
                container = containerView))
    }
}
