/*
 * Collects the first value of each keyed LiveData and then calls the callback once with all of
 * them.
 */
package com.ixlero.app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun combineLiveData(
    sources: Map<String, LiveData<String?>>,
    callback: (Map<String, String?>) -> Unit
) {
    val result = mutableMapOf<String, String?>()
    sources.forEach {
        val singleSource = it.value
        singleSource.observeForever(object : Observer<String?> {
            override fun onChanged(value: String?) {
                // Each source is observed only until its first value, null included; an empty map
                // never calls the callback because onChanged never runs.
                singleSource.removeObserver(this)
                result[it.key] = value
                if (result.size == sources.size) {
                    callback(result)
                }
            }
        })
    }
}
