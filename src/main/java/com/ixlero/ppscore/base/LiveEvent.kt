/*
 * LiveData holding Event wrappers; subclasses pass raw values to the protected methods, which wrap
 * each one in a new Event.
 */
package com.ixlero.ppscore.base

import androidx.lifecycle.LiveData

open class LiveEvent<T> : LiveData<Event<T>> {

    constructor() : super()

    constructor(initData: T) : super(Event(initData))

    protected open fun setEventValue(value: T) = postValue(Event(value))

    protected open fun postEventValue(value: T) = setValue(Event(value))
}
