package com.tomatobean.mvvmext

import java.util.concurrent.atomic.AtomicBoolean

// A value that is handed out only once through getContentIfNotHandled()
open class Event<out T>(private val content: T) {

    private val handled = AtomicBoolean(false)

    val hasBeenHandled: Boolean get() = handled.get()

    fun getContentIfNotHandled(): T? = if (handled.compareAndSet(false, true)) content else null

    fun peekContent(): T = content
}
