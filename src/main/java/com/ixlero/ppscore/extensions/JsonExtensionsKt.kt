/*
 * Gson helpers converting between JSON strings and objects, making a new Gson per call.
 */
package com.ixlero.ppscore.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> String.parseJson(): T = Gson().fromJson(this, T::class.java)

fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
 * TypeToken keeps the generic arguments that a plain Class would erase.
 */
fun <T> String.parseJson(typeToken: TypeToken<T>): T = Gson().fromJson(this, typeToken.type)
