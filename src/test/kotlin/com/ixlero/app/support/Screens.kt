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

    val app: PPSApplication get() = RuntimeEnvironment.getApplication() as PPSApplication

    /** A device always has an ANDROID_ID; the app derives its device id from it. */
    fun device() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086")
    }

    /** Idles the main looper (where LiveData, Retrofit callbacks and Dispatchers.Main run) until [condition] holds. */
    fun idleUntil(seconds: Long = 10, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds)
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return condition()
    }

    /** HomeActivity as Splash's openHome or DataSetupRouter start it (extras as they put them). */
    fun startHome(extras: Intent.() -> Unit = {}): HomeActivity {
        device()
        val intent = Intent(app, HomeActivity::class.java).apply(extras)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun homeBinding(activity: HomeActivity): HomeDisplayBinding =
        DataBindingUtil.findBinding(activity.findViewById<View>(R.id.content_frame))!!

    /** Every fragment shown in the activity, nested ones too. */
    fun fragments(activity: FragmentActivity): List<Fragment> = all(activity.supportFragmentManager)

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

    /** The alert the activity shows last (PPSBaseActivity.showAlert), with its message. */
    fun latestAlert(): androidx.appcompat.app.AlertDialog? =
        org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog

    fun messageOf(dialog: android.app.Dialog): CharSequence? =
        dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text

    inline fun <reified T : Fragment> shown(activity: FragmentActivity): T? =
        fragments(activity).filterIsInstance<T>().firstOrNull { it.isAdded }

    inline fun <reified T : Fragment> awaitShown(activity: FragmentActivity): T {
        idleUntil { shown<T>(activity)?.view != null }
        return shown<T>(activity) ?: throw AssertionError("${T::class.java.simpleName} not shown; shown: " +
            fragments(activity).map { it.javaClass.simpleName })
    }
}
