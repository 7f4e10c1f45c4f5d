/*
 * Stand-in for the Android device that runs the app (launcher, activity manager, screen): a device can't be
 * had here. Started by tools/start.sh, never by `mvn test`. It does the host's part only: it starts the app
 * from the launcher intent, or from the VIEW intent of a deep link (-Dpps.link), with PPSApplication as the
 * application, runs the main looper while the app's calls finish, builds and resumes each activity the app
 * starts, and prints what is on screen at each step, drawing it as target/screens/NN-<Activity>.png.
 * No taps and no scripted journey.
 */
package launcher

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp")
class AppLauncher {
    private val app get() = RuntimeEnvironment.getApplication()
    private val shots = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var step = 0
    private var lastScreen = ""

    @Test
    fun start() {
        device()
        val link = System.getProperty("pps.link").orEmpty()
        var intent = if (link.isBlank()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        println("[device] ${if (link.isBlank()) "launcher icon tapped" else "deep link opened: $link"}")
        var current: ActivityController<out Activity>? = null
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(90)
        while (System.currentTimeMillis() < deadline) {
            val target = resolve(intent) ?: break
            current?.let { if (!it.get().isFinishing) it.pause().stop() }
            println("[device] starts ${target.className}")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(target.className) as Class<out Activity>
            current = Robolectric.buildActivity(cls, Intent(intent).setComponent(target)).setup()
            show(current.get())
            intent = runUntilNextActivity(current.get(), deadline) ?: break
        }
        current?.let { show(it.get()) }
        println("[device] done; screens drawn in ${shots.path}")
    }

    /**
     * What a device has: the app installed with the permissions its manifest asks for granted (as `adb install -g`
     * installs it), an ANDROID_ID (its own for each start, as a new device) and an online network.
     */
    private fun device() {
        val permissions = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*permissions.orEmpty())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID,
            UUID.randomUUID().toString().replace("-", "").take(16))
        val cm = app.getSystemService(ConnectivityManager::class.java)
        cm.activeNetwork?.let { network ->
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(network, capabilities)
        }
    }

    /** The app's activity that Android picks for the intent (its manifest's filters), or null when it is not the app's. */
    private fun resolve(intent: Intent): ComponentName? {
        intent.component?.takeIf { it.packageName == app.packageName }?.let { return it }
        val found = app.packageManager.queryIntentActivities(intent, 0).firstOrNull { it.activityInfo.packageName == app.packageName }
        if (found == null) println("[device] opens outside the app: ${intent.action} ${intent.dataString ?: ""}")
        return found?.let { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
    }

    /** Runs the main looper, showing each new screen, until the app starts another activity (returned) or nothing changes any more. */
    private fun runUntilNextActivity(activity: Activity, deadline: Long): Intent? {
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < QUIET_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            shadowOf(app).nextStartedActivity?.let { next ->
                show(activity)
                if (resolve(next) != null) return next
            }
            if (show(activity)) quietSince = System.currentTimeMillis()
            if (activity.isFinishing || activity.isDestroyed) { println("[device] ${activity.javaClass.simpleName} finished"); return null }
        }
        return null
    }

    /** Prints and draws the screen when it differs from the last one shown; true when it did. */
    private fun show(activity: Activity): Boolean {
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { shownFragments(it) }.orEmpty()
        val screen = buildString {
            appendLine("activity: ${activity.javaClass.name}")
            if (fragments.isNotEmpty()) appendLine("fragments: ${fragments.joinToString { it.javaClass.simpleName }}")
            describe(activity.window.decorView, this)
            dialogs.forEach { dialog ->
                appendLine("dialog: ${dialog.javaClass.simpleName.ifEmpty { dialog.javaClass.name }}")
                dialog.window?.decorView?.let { describe(it, this) }
            }
        }
        if (screen == lastScreen) return false
        lastScreen = screen
        step++
        val png = File(shots, "%02d-%s.png".format(step, activity.javaClass.simpleName))
        draw(activity, dialogs, png)
        println("---- screen $step (${png.path})\n$screen")
        return true
    }

    private fun shownFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isAdded && !it.isHidden }.flatMap { listOf(it) + shownFragments(it.childFragmentManager) }

    private fun describe(view: View, out: StringBuilder) {
        if (!view.isShown || view.width == 0 || view.height == 0) return
        when {
            view is EditText -> out.appendLine("  field: \"${view.text}\"${view.hint?.let { " (hint: $it)" } ?: ""}")
            view is CompoundButton -> out.appendLine("  ${if (view.isChecked) "[x]" else "[ ]"} ${view.text}")
            view is Button || (view is TextView && view.hasOnClickListeners()) -> out.appendLine("  button: ${(view as TextView).text}")
            view is TextView && view.text.isNotBlank() -> out.appendLine("  text: ${view.text.toString().replace("\n", " / ")}")
            view !is ViewGroup && view.hasOnClickListeners() -> out.appendLine("  button: ${view.contentDescription ?: view.javaClass.simpleName}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), out)
    }

    /** The activity's window with its dialogs' windows drawn over it, centred on a dimmed screen. */
    private fun draw(activity: Activity, dialogs: List<Dialog>, png: File) {
        val decor = activity.window.decorView
        if (decor.width == 0 || decor.height == 0) return
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        dialogs.mapNotNull { it.window?.decorView }.forEach { window ->
            if (window.width == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.AT_MOST))
                window.layout(0, 0, window.measuredWidth, window.measuredHeight)
            }
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate((decor.width - window.width) / 2f, (decor.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        const val QUIET_MS = 12_000L
    }
}
