package com.tomatobean.mvvmext

import android.content.Context
import androidx.annotation.StringRes

// A text that is worked out with the Context of the view that shows it
fun interface TransformString {

    fun transform(context: Context): CharSequence?

    companion object {
        fun of(text: CharSequence?) = TransformString { text }

        fun ofRes(@StringRes res: Int, vararg formatArgs: Any) =
            TransformString { it.getString(res, *formatArgs) }
    }
}
