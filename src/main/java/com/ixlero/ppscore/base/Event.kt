/*
 * Wraps a value so it is delivered once: consume returns it only on the first call, even across
 * threads, and eventObserver builds an Observer that runs its callback only then.
 */
package com.ixlero.ppscore.base

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

// Hands out its content only once through consume()
open class Event<T>(private val content: T) {

    private val consumed = AtomicBoolean(false)

    fun consume() = if (consumed.compareAndSet(false, true)) content else null

    fun peekContent(): T = content
}

fun <T> eventObserver(observer: (T) -> Unit) = Observer<Event<T>> {
    invokeIfNotHandled(observer, it)
}

/**
 * A null content also makes consume return null, so the callback is skipped for it.
 */
private fun <T> invokeIfNotHandled(function: (T) -> Unit, event: Event<T>) =
    event.consume()?.let(function) ?: Unit

fun <T> MutableLiveData<Event<T>>.postEvent(value: T) = postValue(Event(value))
