/*
 * Makes LiveEvent's protected setEventValue and postEventValue public, so code holding this type
 * can emit one-time Event values while code holding a LiveEvent only observes.
 */
package com.tomatobean.mvvmext

open class MutableLiveEvent<T> : LiveEvent<T> {

    constructor() : super()

    constructor(initData: T) : super(initData)

    public override fun setEventValue(value: T) = super.setEventValue(value)

    public override fun postEventValue(value: T) = super.postEventValue(value)
}
