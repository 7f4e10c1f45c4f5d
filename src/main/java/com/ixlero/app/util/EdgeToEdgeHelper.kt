/*
 * On Android 15 (VANILLA_ICE_CREAM) and later, makes an activity draw behind transparent system
 * bars and pads a chosen view by the current insets so its content stays clear of them. Call
 * enableEdgeToEdge on the activity and setupInsetsListener on the view to pad; on earlier versions
 * both do nothing and the platform's default window fitting stays.
 */
package com.ixlero.app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

object EdgeToEdgeHelper {
    fun setupInsetsListener(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The listener runs on every inset dispatch, such as after rotation, and sets the
            // padding outright rather than adding to it, so repeated passes do not accumulate.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                applyInsetsPadding(v, insets)
            }
        }
    }

    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())


        // Use the maximum inset to ensure content is not obscured by navigation bar
        val bottomInset = maxOf(systemBars.bottom, displayCutout.bottom)


        view.updatePadding(
            left = systemBars.left,
            top = systemBars.top,
            right = systemBars.right,
            bottom = bottomInset
        )


        // Returning the insets unconsumed lets child views still receive and apply them.
        return insets
    }

    fun enableEdgeToEdge(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = activity.window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            // False asks for light bar icons, suited to a dark background behind the transparent
            // bars.
            windowInsetsController?.isAppearanceLightStatusBars = false
            windowInsetsController?.isAppearanceLightNavigationBars = false
        }
    }
}
