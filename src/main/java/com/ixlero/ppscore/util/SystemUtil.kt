/*
 * Checks whether a process with this app's package name is running at foreground importance.
 */
package com.ixlero.ppscore.util

import android.app.ActivityManager
import android.content.Context
import app.text.NativeStrings

class SystemUtil {
    companion object {
        @Suppress("DEPRECATION")
        fun isAppInForeground(context: Context): Boolean {
            val am = context.getSystemService(NativeStrings.getString(7232)) as ActivityManager
            // A null process list is treated as not in the foreground.
            val runningProcesses = am.runningAppProcesses ?: return false
            return runningProcesses.any {
                it.processName == context.packageName &&
                        it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
    }
}
