/*
 * Requests runtime permissions for a BaseActivity and reports the outcome through two callbacks.
 * requestPermissions first checks each permission itself. If all are already granted, it calls
 * onAllGranted immediately. Otherwise it installs a result listener on the activity and then asks
 * the system for the whole array. That listener only acts on its own request code, collects the
 * denied permissions and chooses which callback to run.
 */
package com.torvedor.core.helpers

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.torvedor.core.BaseActivity
import com.torvedor.core.OnRequestPermissionsResultListener

object PermissionHelper {

    enum class Permission {
        GRANTED,
        DENIED
    }

    private fun addCallbackListenerToActivity(
        activity: BaseActivity,
        onAllGranted: (BaseActivity) -> Unit,
        onDenied: (BaseActivity, deniedPermissions: List<String>) -> Unit,
        targetRequestCode: Int
    ) {
        activity.setPermissionResultListener(object : OnRequestPermissionsResultListener {
            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
                // Returning false leaves results for other request codes unhandled by this
                // listener.
                if (requestCode != targetRequestCode) return false
                val deniedPermissions = mutableListOf<String>()
                permissions.forEachIndexed { index, item ->
                    if (grantResults[index] != PERMISSION_GRANTED) {
                        deniedPermissions.add(item)
                    }
                }
                // An empty grantResults goes to onDenied even though the denied list is then
                // empty.
                if (0 == deniedPermissions.size && grantResults.isNotEmpty()) {
                    onAllGranted(activity)
                } else {
                    onDenied(activity, deniedPermissions)
                }
                return true
            }
        })
    }

    private fun checkPermission(activity: Activity, permissionString: String): Permission {
        return if (ContextCompat.checkSelfPermission(activity, permissionString) == PERMISSION_GRANTED) {
            Permission.GRANTED
        } else {
            Permission.DENIED
        }
    }

    /**
     * This function will request permission from users.
     * If all permission are granted, then onAllGranted will be called.
     * Otherwise, onDenied will be called.
     *
     * You need to provide a unique [requestCode] for the request procedure.
     */
    fun requestPermissions(
        activity: BaseActivity,
        permissions: Array<String>,
        onAllGranted: (BaseActivity) -> Unit,
        onDenied: (BaseActivity, List<String>) -> Unit,
        requestCode : Int
    ) {
        permissions.forEach {
            if (checkPermission(activity, it) !== Permission.GRANTED) {
                // The listener is installed before the system request, so it is in place when the
                // result is delivered.
                addCallbackListenerToActivity(activity, onAllGranted, onDenied, requestCode)
                // Every permission in the array is requested, including any that are already
                // granted.
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
                return
            }
        }
        onAllGranted(activity)
    }
}
