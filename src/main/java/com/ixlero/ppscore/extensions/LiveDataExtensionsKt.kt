package com.ixlero.ppscore.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

// Combines both sources, maps each pair to a LiveData and follows the latest one.
inline fun <reified T, reified U, reified V> LiveData<T>.switchCombine(
    secondLiveData: LiveData<U>,
    crossinline m: suspend (t: T, u: U) -> LiveData<V>?
): LiveData<V> = asFlow()
    .combine(secondLiveData.asFlow()) { v: T, u: U -> v to u }
    .map { m(it.first, it.second) }
    .flatMapLatest { it?.asFlow() ?: emptyFlow() }
    .asLiveData(Dispatchers.Default)
