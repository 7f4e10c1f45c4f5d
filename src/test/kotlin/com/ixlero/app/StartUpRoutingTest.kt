package com.ixlero.app

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.ixlero.app.paymentsetup.tnc.TnCDialogFragment
import com.ixlero.app.support.PpsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartUpRoutingTest {

    @get:Rule
    val server = PpsServer()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun firstStartChecksTheVersionAndShowsTheTermsAndConditions() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        server.respond("/ppsb/api/checkVersion", """{"action":"none","tncppsappver":"2026-01-01","tncppsapp_en":"http://127.0.0.1:8089/pps/web/tnc_en.html","tncppsapp_zh":"http://127.0.0.1:8089/pps/web/tnc_tc.html"}""")

        val intent = Intent(app, SplashScreenActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(TnCDialogFragment::class.java.name) != null }

        val check = server.requestsTo("/ppsb/api/checkVersion").first().requestUrl!!
        assertEquals("android", check.queryParameter("platform"))
        assertEquals("1.0.0", check.queryParameter("version"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag(TnCDialogFragment::class.java.name) is TnCDialogFragment)
    }
}
