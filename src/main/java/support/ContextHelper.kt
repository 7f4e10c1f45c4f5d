package support

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ContextHelper {

    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
