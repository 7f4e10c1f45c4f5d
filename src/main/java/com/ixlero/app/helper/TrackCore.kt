/*
 * Logs events through Firebase Analytics, turning string maps into bundles. init must run first,
 * because until then analytics is null and every log call is silently dropped. logScreen builds a
 * fixed event whose data holds the screen name and, when given, a language.
 */
package com.ixlero.app.helper

import android.app.Application
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import app.text.NativeStrings

object TrackCore {
    private var analytics: FirebaseAnalytics? = null

    fun init(context: Application) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    fun logEvent(action: String, data: Map<String, String> = emptyMap()) {
        analytics?.logEvent(action, data.toBundle())
    }

    /**
     * The language entry is added only when lang is not null; otherwise the map has just the
     * screen entry.
     */
    fun logScreen(screen: String, lang: String? = null) {
        logEvent(
            action = NativeStrings.getString(3961),
            data = when (lang) {
                null -> mapOf(NativeStrings.getString(3959) to screen)
                else -> mapOf(
                    NativeStrings.getString(3959) to screen,
                    NativeStrings.getString(3960) to lang
                )
            }
        )
    }

    /**
     * Each entry becomes a string value under its key, and an empty map yields an empty bundle.
     */
    private fun Map<String, String>.toBundle(): Bundle = Bundle().apply {
        forEach { (key, value) ->
            putString(key, value)
        }
    }
}
