package com.ixlero.app.support

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.databinding.HomeDisplayBinding
import com.ixlero.app.PPSApplication
import com.ixlero.app.R
import com.ixlero.app.home.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Starting the app's screens as the app starts them, and finding what they show. */
object Screens {

    /**
     * Casting fails unless the test runs with the app's own application class.
     */
    val app: PPSApplication get() = RuntimeEnvironment.getApplication() as PPSApplication

    /** A device always has an ANDROID_ID (the app derives its device id from it); here it is also online. */
    fun device() {
        // Same value as SetupKit.ANDROID_ID. Keep the two in step, since the device id is derived
        // from it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086")
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        // With no active network nothing is changed, and the device keeps whatever connectivity
        // Robolectric gives it.
        cm.activeNetwork?.let { network ->
            val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(network, capabilities)
        }
        // the application's start-up work creates the device keys: let it finish first
        idleUntil { com.ixlero.ppscore.helper.SharedPreferenceHelper(app).getSessionToken() != null }
    }

    /** Idles the main looper (where LiveData, Retrofit callbacks and Dispatchers.Main run) until [condition] holds. */
    fun idleUntil(seconds: Long = 10, condition: () -> Boolean): Boolean {
        // Wall-clock deadline, 10 s by default. On timeout this returns the final check rather
        // than throwing, so callers that ignore the result simply go on.
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds)
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Advancing the looper clock 100 ms also runs messages posted with a delay. The sleep
            // gives worker threads time to finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return condition()
    }

    /** HomeActivity as Splash's openHome or DataSetupRouter start it (extras as they put them). */
    fun startHome(extras: Intent.() -> Unit = {}): HomeActivity {
        // Sets up the device first, so the device keys exist before HomeActivity reads them.
        device()
        val intent = Intent(app, HomeActivity::class.java).apply(extras)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Runs the work that setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Throws if content_frame carries no data binding.
     */
    fun homeBinding(activity: HomeActivity): HomeDisplayBinding =
        DataBindingUtil.findBinding(activity.findViewById<View>(R.id.content_frame))!!

    /** Every fragment shown in the activity, nested ones too. */
    fun fragments(activity: FragmentActivity): List<Fragment> = all(activity.supportFragmentManager)

    /**
     * Fragments that are not added are listed but not searched, because asking an unattached
     * fragment for its childFragmentManager throws.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

    /** The data binding of type T found in the view tree under [root]. */
    inline fun <reified T : androidx.databinding.ViewDataBinding> bindingIn(root: View): T? =
        views(root).firstNotNullOfOrNull { DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) as? T }

    /**
     * Every match in tree order, with the root first and each subtree searched depth-first.
     */
    inline fun <reified T : androidx.databinding.ViewDataBinding> bindingsIn(root: View): List<T> =
        views(root).mapNotNull { DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) as? T }

    /** Runs SQL on the content database as the app opens it (DatabaseManager, from assets/pps.db). */
    fun contentDatabase(vararg sql: String) {
        // Publishes the database first; otherwise the LiveData holds no value and the !! below
        // throws.
        com.ixlero.ppscore.database.DatabaseManager.publishDatabase(app)
        val db = com.ixlero.ppscore.database.DatabaseManager.getDatabaseLiveData().value!!.openHelper.writableDatabase
        sql.forEach { db.execSQL(it) }
    }

    /** [root] and every view under it. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Clicks a dialog button; AlertDialog delivers the click through its handler. */
    fun click(dialog: androidx.appcompat.app.AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        // Idles so the click and anything it posts have run before the test checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The alert the activity shows last (PPSBaseActivity.showAlert), with its message. */
    fun latestAlert(): androidx.appcompat.app.AlertDialog? =
        org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog

    fun messageOf(dialog: android.app.Dialog): CharSequence? =
        dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text

    /**
     * Searches nested fragments too, and skips any that are listed but no longer added.
     */
    inline fun <reified T : Fragment> shown(activity: FragmentActivity): T? =
        fragments(activity).filterIsInstance<T>().firstOrNull { it.isAdded }

    inline fun <reified T : Fragment> awaitShown(activity: FragmentActivity): T {
        // Waits for the fragment's view, not just for it being added. On timeout, the error lists
        // the classes that are shown.
        idleUntil { shown<T>(activity)?.view != null }
        return shown<T>(activity) ?: throw AssertionError("${T::class.java.simpleName} not shown; shown: " +
            fragments(activity).map { it.javaClass.simpleName })
    }
}
