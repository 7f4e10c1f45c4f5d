package push

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object LocalPushManager {

    // The app's notification manager (MoreViewModel reads areNotificationsEnabled() from it)
    fun from(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)
}
