/*
 * Puts the Robolectric application in a first-start state and opens the launcher screen.
 * freshDevice sets ANDROID_ID, grants the notification permission and idles up to ten seconds for
 * a session token to be stored, carrying on without one if none appears. launchSplash builds
 * SplashScreenActivity on that application from a launcher intent and runs it through setup().
 */
package com.ixlero.app.support

import android.Manifest
import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixlero.app.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A first start of the app on a fresh device: ANDROID_ID set, notifications allowed, launcher intent. */
object SetupKit {
    const val ANDROID_ID = "5f3a9c1e7b2d4086"
    const val TNC_URL = "http://127.0.0.1:8089/pps/web/tnc_en.html"
    const val CHECK_VERSION = "/ppsb/api/checkVersion"

    /**
     * The checkVersion body; [extra] is pasted after the last field, so it has to begin with a
     * comma, as in ,"key":"value".
     */
    fun checkVersion(action: String = "none", extra: String = "") =
        """{"action":"$action","tncppsappver":"2026-01-01","tncppsapp_en":"$TNC_URL","tncppsapp_zh":"$TNC_URL"$extra}"""

    fun freshDevice(): Application = RuntimeEnvironment.getApplication().also {
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        shadowOf(it).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // the application's start-up work creates the device keys: let it finish first
        PaymentKit.idleUntil { com.ixlero.ppscore.helper.SharedPreferenceHelper(it).getSessionToken() != null }
    }

    fun launchSplash(): SplashScreenActivity {
        val intent = Intent(freshDevice(), SplashScreenActivity::class.java)
            .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
    }

    inline fun <reified F : Fragment> FragmentActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isAdded }
}
