package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

// Receivers of broadcasts sent inside the app (LocalBroadcastManager)
class LocalBroadcaster private constructor(private val manager: LocalBroadcastManager) {

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) =
        manager.registerReceiver(receiver, filter)

    fun unregister(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    companion object {
        fun getInstance(context: Context) = LocalBroadcaster(LocalBroadcastManager.getInstance(context))
    }
}
