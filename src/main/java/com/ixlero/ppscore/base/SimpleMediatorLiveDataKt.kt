package com.ixlero.ppscore.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun combineLatest3Sources(s1: LiveData<Any>, s2: LiveData<Any>, s3: LiveData<Any>, callback: (Any?, Any?, Any?) -> Any?): LiveData<Any> {
    return object : MediatorLiveData<Any>() {
        private var first: Any? = null
        private var second: Any? = null
        private var third: Any? = null

        init {
            addSource(s1) {
                onFirst(it)
            }

            addSource(s2) {
                onSecond(it)
            }

            addSource(s3) {
                onThird(it)
            }
        }

        private fun onFirst(it: Any?) {
            first = it
            callback(it, second, third)?.let { setValue(it) }
        }

        private fun onSecond(it: Any?) {
            second = it
            callback(first, it, third)?.let { setValue(it) }
        }

        private fun onThird(it: Any?) {
            third = it
            callback(first, second, it)?.let { setValue(it) }
        }
    }
}

fun combineLatest2Sources(s1: LiveData<Any>, s2: LiveData<Any>, callback: (Any?, Any?) -> Any?): LiveData<Any> {
    return object : MediatorLiveData<Any>() {
        private var first: Any? = null
        private var second: Any? = null

        init {
            addSource(s1) {
                onFirst(it)
            }

            addSource(s2) {
                onSecond(it)
            }
        }

        private fun onFirst(it: Any?) {
            first = it
            callback(it, second)?.let { setValue(it) }
        }

        private fun onSecond(it: Any?) {
            second = it
            callback(first, it)?.let { setValue(it) }
        }
    }
}

fun combineLatestSources(vararg liveDataList: LiveData<Boolean>): LiveData<Boolean> {
    return object : MediatorLiveData<Boolean>() {
        private val valuesByIndex = mutableMapOf<Int, Boolean?>()

        init {
            var index = 0

            for (liveData in liveDataList) {
                valuesByIndex[index] = null

                // Capture the current index for this source's observer.
                val thisIndex = index

                addSource(liveData) {
                    onSourceChanged(thisIndex, it)
                }

                index += 1
            }
        }

        private fun onSourceChanged(index: Int, value: Boolean?) {
            valuesByIndex[index] = value
            val isDone = valuesByIndex.values.all {
                it == true
            }
            setValue(isDone)
        }
    }
}
