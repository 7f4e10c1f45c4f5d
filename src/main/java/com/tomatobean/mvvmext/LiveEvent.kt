package com.tomatobean.mvvmext

import androidx.lifecycle.LiveData

// LiveData whose values are Events, so each value is consumed once
open class LiveEvent<T> : LiveData<Event<T>> {

    constructor() : super()

    constructor(initData: T) : super(Event(initData))

    protected open fun setEventValue(value: T) = setValue(Event(value))

    protected open fun postEventValue(value: T) = postValue(Event(value))
}
