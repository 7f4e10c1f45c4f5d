package helper

import android.app.Activity

object AppExitHelper {

    // Closes every activity of the app's task
    fun exit(activity: Activity) = activity.finishAffinity()
}
