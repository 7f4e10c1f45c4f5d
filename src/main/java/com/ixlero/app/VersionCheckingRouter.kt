/*
 * Opens an upgrade link in an external activity, adding a default scheme when the link has none,
 * and optionally closes the app afterwards.
 */
package com.ixlero.app

import android.app.Activity
import android.content.Intent
import android.net.Uri

import app.text.NativeStrings

class VersionCheckingRouter {
    fun openLink(activity: Activity, link: String, shouldFinishApp: Boolean) {
        val parseResult = Uri.parse(link)
        val originalScheme = parseResult.scheme
        val uriBuilder = parseResult.buildUpon()
        // A link parsed without a scheme gets the NativeStrings scheme; a link that already has
        // one is rebuilt unchanged.
        val uri = if (originalScheme == null) {
            uriBuilder.scheme(NativeStrings.getString(1362)).build()
        } else {
            uriBuilder.build()
        }
        activity.startActivity(Intent(NativeStrings.getString(1363), uri))
        // Closes this activity and those below it in the same task, after the link activity has
        // been started.
        if (shouldFinishApp) {
            activity.finishAffinity()
        }
    }
}
