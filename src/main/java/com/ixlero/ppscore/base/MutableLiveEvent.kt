/*
 * Exposes LiveEvent's setEventValue and postEventValue publicly, so holders of this type can emit
 * values.
 */
package com.ixlero.ppscore.base

open class MutableLiveEvent<T> : LiveEvent<T> {
    constructor() : super()

    public override fun setEventValue(value: T) {
        super.setEventValue(value)
    }

    public override fun postEventValue(value: T) {
        super.postEventValue(value)
    }

    constructor(initData: T) : super(initData)
}
