/*
 * Builds MediatorLiveData that merge several sources by keeping the latest value from each and
 * recomputing on any emission. The two- and three-source versions pass those values to a callback
 * and skip null results. The vararg version emits true only while every Boolean source last
 * emitted true. Sources are observed only while the result has active observers.
 */
package com.ixlero.ppscore.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Sources that have not emitted yet reach the callback as null. For example, if only s2 has
 * emitted 5, the callback gets (null, 5, null), and a null return leaves the current value
 * unchanged.
 */
fun <A, B, C, R> combineLatest3Sources(s1: LiveData<A>, s2: LiveData<B>, s3: LiveData<C>, callback: (A?, B?, C?) -> R?): LiveData<R> {
    return object : MediatorLiveData<R>() {
        private var first: A? = null
        private var second: B? = null
        private var third: C? = null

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

        private fun onFirst(it: A?) {
            first = it
            callback(it, second, third)?.let { setValue(it) }
        }

        private fun onSecond(it: B?) {
            second = it
            callback(first, it, third)?.let { setValue(it) }
        }

        private fun onThird(it: C?) {
            third = it
            callback(first, second, it)?.let { setValue(it) }
        }
    }
}

fun <A, B, R> combineLatest2Sources(s1: LiveData<A>, s2: LiveData<B>, callback: (A?, B?) -> R?): LiveData<R> {
    return object : MediatorLiveData<R>() {
        private var first: A? = null
        private var second: B? = null

        init {
            addSource(s1) {
                onFirst(it)
            }

            addSource(s2) {
                onSecond(it)
            }
        }

        private fun onFirst(it: A?) {
            first = it
            callback(it, second)?.let { setValue(it) }
        }

        private fun onSecond(it: B?) {
            second = it
            callback(first, it)?.let { setValue(it) }
        }
    }
}

/**
 * For example, with two sources, the first emitting true gives {0: true, 1: null} and false. The
 * second then emitting true gives true. With no sources nothing is ever emitted.
 */
fun combineLatestSources(vararg liveDataList: LiveData<Boolean>): LiveData<Boolean> {
    return object : MediatorLiveData<Boolean>() {
        private val valuesByIndex = mutableMapOf<Int, Boolean?>()

        init {
            var index = 0

            for (liveData in liveDataList) {
                valuesByIndex[index] = null

                // Capture the current index for this source's observer.
                val thisIndex = index

                // The lambda must use thisIndex because index is a captured var that ends at the
                // source count. Passing the same LiveData twice makes addSource throw.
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
