/*
 * Describes dialog text that becomes a String only when resolve is given a Context, so models can
 * be built without one. Subclasses hold a resource id, plain text, or a format resource with
 * string or nested AlertString arguments, and the companion functions pick the subclass.
 */
package com.ixlero.ppscore.base

import android.content.Context

sealed class AlertString {
    abstract fun resolve(context: Context): String?

    // A resource id of 0 or null resolves to no text
    class Res(private val res: Int?) : AlertString() {
        override fun resolve(context: Context): String? = res?.let {
            if (it == 0) {
                null
            } else {
                context.getString(it)
            }
        }
    }

    class Plain(private val content: String?) : AlertString() {
        override fun resolve(context: Context): String? = content
    }

    class Format(private val formatRes: Int, private val targets: Array<out String>) : AlertString() {
        override fun resolve(context: Context): String? {
            return context.getString(formatRes, *targets)
        }
    }

    class FormatAlertString(private val formatRes: Int, private val targets: Array<out AlertString>) : AlertString() {
        override fun resolve(context: Context): String? {
            // Each nested argument is resolved with the same Context first, so formats can nest to
            // any depth; a nested value that resolves to null is passed on as a null argument.
            return context.getString(formatRes, *targets.map { it.resolve(context) }.toTypedArray())
        }
    }

    companion object {
        fun ofRes(res: Int): AlertString = Res(res)

        fun format(formatRes: Int, vararg targets: AlertString): AlertString = FormatAlertString(formatRes, targets)

        fun formatStrings(formatRes: Int, vararg targets: String): AlertString = Format(formatRes, targets)

        /**
         * For example, ofNullable(null, ofRes(x)) returns the fallback, while ofNullable("Hi",
         * ofRes(x)) returns Plain("Hi").
         */
        fun ofNullable(content: String?, fallback: AlertString): AlertString {
            if (content == null)
                return fallback
            else
                return Plain(content)
        }

        fun ofNullableString(content: String?, fallback: String): AlertString {
            if (content == null)
                return Plain(fallback)
            else
                return Plain(content)
        }
    }
}
