package compat

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationHelper private constructor(private val manager: NotificationManagerCompat) {

    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()

    companion object {
        fun from(context: Context) = NotificationHelper(NotificationManagerCompat.from(context))
    }
}
