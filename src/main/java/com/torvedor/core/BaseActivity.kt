/*
 * Base activity that inflates each screen into a shared frame layout and applies a static locale
 * list to its context. It also caches view lookups, toggles a loading overlay and passes
 * permission results to a one-shot listener. onCreate calls createView and then
 * createContentContainer, and onPostCreate calls onPostCreateView. Locale state lives in the
 * companion and is read when a new activity attaches its base context, so it must be set before
 * that activity is created.
 */
package com.torvedor.core

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.text.NativeStrings
import com.torvedor.core.utils.Logger
import java.util.Locale
import com.ixlero.app.R

abstract class BaseActivity : AppCompatActivity(), LoggableItem {

  companion object {
    private var currentLocale: Locale? = Locale.getDefault()

    fun getCurrentLocale(): Locale? = currentLocale

    fun setCurrentLocale(locale: Locale?) {
      currentLocale = locale
    }

    private var supportedLocales = listOf(Locale.getDefault())

    fun setSupportedLocales(supportedLocales: List<Locale>) {
      this.supportedLocales = supportedLocales
    }
  }

  /**
   * Created on first use and keyed by view id; nothing in this class clears it.
   */
  private var viewCache: HashMap<Int, View?>? = null
  private var permissionResultListener: OnRequestPermissionsResultListener? = null

  // UI
  protected lateinit var contentContainer: ViewGroup

  override var logger: Logger? = null

  protected abstract fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View
  protected abstract fun createContentContainer(): ViewGroup
  protected abstract fun onPostCreateView(savedInstanceState: Bundle?)

  override fun attachBaseContext(newBase: Context?) {
    var localizedContext: Context? = null
    if (newBase != null) {
      // 設定語系
      val config = newBase.resources.configuration
      // Writes the locale list into newBase's own configuration object before deriving the new
      // context from it; when newBase is null, null goes straight to super.
      config.setLocales(LocalizationManager.toLocaleList(*supportedLocales.toTypedArray()))

      localizedContext = newBase.createConfigurationContext(config)
    }
    super.attachBaseContext(localizedContext)
  }

  // get custom exit animation while finish current activity
  override fun finish() {
    super.finish()
    // Runs after super.finish so the exit transition replaces the default one; if the extra holds
    // no AnimationOption, the default transition stays.
    val option = intent.getSerializableExtra(NativeStrings.getString(5143)) as? AnimationOption
    option?.let {
      overridePendingTransition(it.oldEnter, it.oldExit)
    }
  }

  open fun findCachedView(id: Int): View? {
    if (viewCache == null) {
      viewCache = hashMapOf()
    }
    val view = viewCache?.get(id)
    // A null lookup is stored too, so an id missing from the layout is searched again on every
    // call.
    if (view == null) {
      viewCache?.set(id, findViewById(id))
    }
    return viewCache?.get(id)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    if (!hasBackInterceptingFragment()) {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must come before findCachedView, because the container exists only in this layout and
    // casting a null lookup fails.
    setContentView(R.layout.activity_base)
    val inflater = layoutInflater
    val view = createView(
        inflater,
        findCachedView(R.id.container) as FrameLayout,
        savedInstanceState
    )
    (findCachedView(R.id.container) as FrameLayout).addView(view)

    // Runs after the created view is added, so the subclass can find views inside it.
    contentContainer = createContentContainer()
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    onPostCreateView(savedInstanceState)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // Redirect the permission callback to the listener.
    permissionResultListener?.apply {
      // Only a true return consumes the result and drops the listener; on false, the listener
      // stays and the result also reaches super.
      if (onRequestPermissionsResult(requestCode, permissions, grantResults)) {
        permissionResultListener = null
        return
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  protected open fun hasBackInterceptingFragment(): Boolean {
    val fm = supportFragmentManager
    val fragments = fm.fragments
    // Checks only fragments held directly by this activity's manager; any one returning true stops
    // the default back handling.
    return fragments.filterIsInstance<BaseFragment>().any { it.interceptsBack() }
  }

  open fun hideLoading() {
    // Posted to the UI thread so background threads may call it; R.id.loading in activity_base
    // must be a FrameLayout.
    runOnUiThread {
      val loadingView = findCachedView(R.id.loading) as FrameLayout
      loadingView.visibility = View.GONE
    }
  }

  fun setPermissionResultListener(listener: OnRequestPermissionsResultListener?) {
    permissionResultListener = listener
  }

  open fun showLoading() {
    runOnUiThread {
      val loadingView = findCachedView(R.id.loading) as FrameLayout
      loadingView.visibility = View.VISIBLE
    }
  }

  fun startActivityWithAnimation(
    intent: Intent,
    animation: AnimationOption
  ) {
    // The option is stored in the intent, while ActivityOptions applies only newEnter and newExit
    // to the opening transition.
    intent.putExtra(NativeStrings.getString(5154), animation)
    startActivity(
        intent,
        ActivityOptions.makeCustomAnimation(
            this,
            animation.newEnter,
            animation.newExit
        ).toBundle()
    )
  }
}
