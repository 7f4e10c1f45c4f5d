package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

object ActivityHelper {

    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
