/*
 * Base fragment that hands view creation and setup to subclasses and routes permission results to
 * a listener that is dropped after one use. initialize runs from onActivityCreated, which comes
 * after the view has been created.
 */
package com.torvedor.core

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torvedor.core.utils.Logger

abstract class BaseFragment : Fragment(), LoggableItem {

  private var permissionListener: OnRequestPermissionsResultListener? = null
  override var logger: Logger? = null
  private var viewCache: HashMap<Int, View?>? = null

  abstract fun initialize(savedInstanceState: Bundle?)
  abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

  open fun interceptsBack(): Boolean = false

  /**
   * Null when the host is not a BaseActivity or the fragment is not attached.
   */
  val baseActivity: BaseActivity?
    get() = activity as? BaseActivity

  open fun clearViewCache() {
    viewCache?.clear()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initialize(savedInstanceState)
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return createView(inflater, container, savedInstanceState)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs after the view hierarchy is torn down, so no cached view outlives it; subclasses may
    // override clearViewCache.
    clearViewCache()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // Redirect the permission callback to the listener.
    val listener = permissionListener
    if (listener != null) {
      // Unlike BaseActivity, this ignores what the listener returns: the listener always consumes
      // the result and is cleared, and super is skipped.
      listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
      permissionListener = null
      return
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }
}
