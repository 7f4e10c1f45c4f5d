package compat

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

object ContextExecutors {

    // Runs its tasks on the main thread of the context
    fun fromContext(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
