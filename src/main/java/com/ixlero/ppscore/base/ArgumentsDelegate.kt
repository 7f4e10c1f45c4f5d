/*
 * Provides property delegates that read a Fragment's arguments Bundle by key on every access, with
 * no caching; requireArguments throws if the fragment has no arguments.
 */
package com.ixlero.ppscore.base

import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : Serializable> serializableArgument(key: String) = object : ReadOnlyProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>) =
        thisRef.requireArguments().getSerializable(key) as T
}

/**
 * A missing key makes the !! throw NullPointerException.
 */
fun stringArgument(key: String) = object : ReadOnlyProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>) =
        thisRef.requireArguments().getString(key)!!
}
