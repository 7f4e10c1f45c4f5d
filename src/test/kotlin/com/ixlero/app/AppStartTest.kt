/*
 * Robolectric checks of app start. The application comes up with its network config pointed at the
 * local test server, a callback set on the shadowed integration notice, and a version-checking
 * view model. An untrusted-keyboard message fed to that callback becomes the rasp alert's text. A
 * launcher intent brings up the splash screen, which stays open.
 */
package com.ixlero.app

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.text.MessageBase
import app.text.TextSetMessage
import com.torvedor.networking.NetworkModule
import libpps.ShadowHalfIntegrationNotice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsWithoutTheNativeLibrary() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        // This is the same local address that the mock servers of the other tests answer on.
        assertEquals("http://127.0.0.1:8089/", NetworkModule.config!!.serverDomain)
        assertNotNull(ShadowHalfIntegrationNotice.getCallback())
        assertNotNull(app.getVersionCheckingViewModel())
    }

    @Test
    fun untrustedKeyboardReportedByTheShieldShowsTheRaspAlert() {
        val app = RuntimeEnvironment.getApplication() as PPSApplication
        // TextSetMessage's six-argument constructor is not accessible from here, so it is reached
        // by reflection and opened.
        val constructor = TextSetMessage::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java
        ).apply { isAccessible = true }
        val message = constructor.newInstance(true, "com.example.keyboard", "", "", "", "") as MessageBase

        ShadowHalfIntegrationNotice.getCallback().onResult(message)
        // Running the main looper's queued tasks lets the alert reach the view model's live data
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val alert = app.raspAlertViewModel.liveData.value!!
        assertEquals(app.getString(R.string.untrusted_keyboard_message), alert.message.resolve(app))
    }

    @Test
    fun launcherStartsTheSplashScreen() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086")
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java)
            .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup()
        // setup() drives the activity through create, start and resume, so this shows the splash
        // screen did not close itself during its start.
        assertFalse(controller.get().isFinishing)
        assertSame(RuntimeEnvironment.getApplication(), controller.get().application)
    }
}
