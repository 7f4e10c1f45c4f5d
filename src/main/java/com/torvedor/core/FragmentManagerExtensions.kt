/*
 * Shows a fragment as a FragmentDisplayOption describes. The transaction is built and committed
 * later on the main thread, so this call returns before the fragment is attached.
 */
package com.torvedor.core

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.utils.Logger.Companion.asLogger

fun FragmentManager.showFragment(fragment: BaseFragment, option: FragmentDisplayOption) {
  Handler(Looper.getMainLooper()).post {
    val transaction = beginTransaction()
    if (option.addToBackStack) {
      transaction.addToBackStack(fragment.javaClass.name)
    }
    if (option.args != null) {
      fragment.arguments = option.args
    }

    // Set animation
    option.animationOption?.run {
      // newEnter and newExit play on the forward transaction, and oldEnter and oldExit play when
      // it is popped.
      transaction.setCustomAnimations(newEnter, newExit, oldEnter, oldExit)
    }

    if (option.container.id == View.NO_ID) {
      // add and replace need a container id, so a container without one gets a generated id set on
      // the view itself.
      option.container.id = View.generateViewId()
    }

    when (option.action) {
      FragmentAction.Add -> transaction.add(option.container.id, fragment)
      FragmentAction.Replace -> transaction.replace(option.container.id, fragment)
    }
    try {
      transaction.commit()
    } catch (e: IllegalStateException) {
      NativeStrings.getString(7556).asLogger().logException(e)
    }
  }
}
