package com.ixlero.ppscore.base

import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun serializableArgument(key: String) = object : ReadOnlyProperty<Fragment, Serializable> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>) =
        thisRef.requireArguments().getSerializable(key)!!
}

fun stringArgument(key: String) = object : ReadOnlyProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>) =
        thisRef.requireArguments().getString(key)!!
}
