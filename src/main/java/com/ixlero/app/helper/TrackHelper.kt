/*
 * Top-level functions that each send one analytics record through TrackCore. Each function fetches
 * its event or screen name, and any parameter keys, from NativeStrings by a fixed numeric index.
 * Events go through logEvent, either bare or with a map from keys to the caller's values. Screens
 * go through logScreen, either with the name alone, with the language as a second argument, or
 * with id and title joined onto the name. The functions share no state and can be called in any
 * order.
 */
package com.ixlero.app.helper

import app.text.NativeStrings

/**
 * Builds a two-entry map with keys from indices 8311 and 8312 and logs it under the name at 8313.
 * In every function with parameters, the key indices come just before the name index.
 */
fun trackStateLang(state: String, lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8313), mapOf(NativeStrings.getString(8311) to state, NativeStrings.getString(8312) to lang))
}

fun trackDefaultEvent1() {
    // Logs an event with a name only and no parameter map.
    TrackCore.logEvent(NativeStrings.getString(8314))
}

fun trackLanguage(lang: String) {
    // Sends the language as the single parameter, keyed by index 8315, under the event name at
    // 8316.
    TrackCore.logEvent(NativeStrings.getString(8316), mapOf(NativeStrings.getString(8315) to lang))
}

fun trackStateLangSecond(state: String, lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8319), mapOf(NativeStrings.getString(8317) to state, NativeStrings.getString(8318) to lang))
}

fun trackDefaultEvent2() {
    TrackCore.logEvent(NativeStrings.getString(8320))
}

fun trackLanguageSecond(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8322), mapOf(NativeStrings.getString(8321) to lang))
}

fun trackDefaultEvent3() {
    TrackCore.logEvent(NativeStrings.getString(8323))
}

fun trackLanguageThird(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8325), mapOf(NativeStrings.getString(8324) to lang))
}

fun trackLanguageFourth(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8327), mapOf(NativeStrings.getString(8326) to lang))
}

fun trackLanguageFifth(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8329), mapOf(NativeStrings.getString(8328) to lang))
}

fun trackLanguageDirect(lang: String) {
    // Passes lang to logScreen as a separate argument, not inside a map like the logEvent
    // variants.
    TrackCore.logScreen(NativeStrings.getString(8331), lang)
}

fun trackDefaultEvent4() {
    TrackCore.logEvent(NativeStrings.getString(8332))
}

fun trackTimedEvent() {
    // Calls logScreen with a fixed name and no further argument.
    TrackCore.logScreen(NativeStrings.getString(8333))
}

/**
 * Joins the id and title into the screen name itself, with one underscore between them. For
 * example, a prefix P, id "12" and title "Sale" give "P12_Sale". An id "a_b" with title "c" and an
 * id "a" with title "b_c" both give "Pa_b_c".
 */
fun trackIdTitle(id: String, title: String) {
    TrackCore.logScreen(NativeStrings.getString(8336) + id + "_" + title)
}

fun trackTimedEvent2() {
    TrackCore.logScreen(NativeStrings.getString(8337))
}

fun trackTimedEvent3() {
    TrackCore.logScreen(NativeStrings.getString(8338))
}

fun trackTimedEvent4() {
    TrackCore.logScreen(NativeStrings.getString(8339))
}

fun trackIdTitleSecond(id: String, title: String) {
    TrackCore.logScreen(NativeStrings.getString(8342) + id + "_" + title)
}

fun trackTimedEvent5() {
    TrackCore.logScreen(NativeStrings.getString(8343))
}

fun trackLanguageSixth(lang: String) {
    // Sends the same kind of screen record as trackLanguageDirect, under the name at 8345.
    TrackCore.logScreen(NativeStrings.getString(8345), lang)
}

fun trackLanguageSeventh(lang: String) {
    TrackCore.logScreen(NativeStrings.getString(8347), lang)
}

fun trackTimedEvent6() {
    TrackCore.logScreen(NativeStrings.getString(8348))
}

fun trackLanguageEighth(lang: String) {
    TrackCore.logScreen(NativeStrings.getString(8350), lang)
}

fun trackDefaultEvent5() {
    TrackCore.logEvent(NativeStrings.getString(8351))
}

fun trackDefaultEvent6() {
    TrackCore.logEvent(NativeStrings.getString(8352))
}

fun trackDefaultEvent7() {
    TrackCore.logEvent(NativeStrings.getString(8353))
}

/**
 * Uses the same state and language pattern as trackStateLang, with keys from 8354 and 8355 and the
 * name at 8356.
 */
fun trackStateLangThird(state: String, lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8356), mapOf(NativeStrings.getString(8354) to state, NativeStrings.getString(8355) to lang))
}

fun trackLanguageNinth(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8358), mapOf(NativeStrings.getString(8357) to lang))
}

fun trackDefaultEvent8() {
    TrackCore.logEvent(NativeStrings.getString(8359))
}

fun trackDefaultEvent9() {
    TrackCore.logEvent(NativeStrings.getString(8360))
}

fun trackLanguageTenth(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8362), mapOf(NativeStrings.getString(8361) to lang))
}

fun trackLanguageEleventh(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8364), mapOf(NativeStrings.getString(8363) to lang))
}

fun trackDefaultEvent10() {
    TrackCore.logEvent(NativeStrings.getString(8365))
}

/**
 * Sends id and title as two separate parameters, keyed by 8366 and 8367, rather than joined into
 * the name as trackIdTitle does.
 */
fun trackIdTitleThird(id: String, title: String) {
    TrackCore.logEvent(NativeStrings.getString(8368), mapOf(NativeStrings.getString(8366) to id, NativeStrings.getString(8367) to title))
}

fun trackIdTitleFourth(id: String, title: String) {
    TrackCore.logEvent(NativeStrings.getString(8371), mapOf(NativeStrings.getString(8369) to id, NativeStrings.getString(8370) to title))
}

fun trackDefaultEvent11() {
    TrackCore.logEvent(NativeStrings.getString(8372))
}

fun trackLanguageTwelfth(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8374), mapOf(NativeStrings.getString(8373) to lang))
}

fun trackDefaultEvent12() {
    TrackCore.logEvent(NativeStrings.getString(8375))
}

/**
 * The only function with three parameters. Each argument is stored under its own key, from 8379 to
 * 8381, and the event name is at 8382.
 */
fun trackRegion(regionCode: String, regionName: String, districtName: String) {
    TrackCore.logEvent(
        NativeStrings.getString(8382),
        mapOf(
            NativeStrings.getString(8379) to regionCode,
            NativeStrings.getString(8380) to regionName,
            NativeStrings.getString(8381) to districtName
        )
    )
}

fun trackDefaultEvent13() {
    TrackCore.logEvent(NativeStrings.getString(8383))
}

fun trackLanguageThirteenth(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8385), mapOf(NativeStrings.getString(8384) to lang))
}

fun trackLanguageFourteenth(lang: String) {
    TrackCore.logEvent(NativeStrings.getString(8387), mapOf(NativeStrings.getString(8386) to lang))
}

/**
 * Sends the merchant code as the single parameter, keyed by 8389.
 */
fun trackMerchant(merchantCode: String) {
    TrackCore.logEvent(NativeStrings.getString(8390), mapOf(NativeStrings.getString(8389) to merchantCode))
}

fun trackDefaultEvent14() {
    TrackCore.logEvent(NativeStrings.getString(8391))
}

fun trackDefaultEvent15() {
    TrackCore.logEvent(NativeStrings.getString(8392))
}

/**
 * AdvDialogFragment calls this when its action button is tapped, passing the dialog's event id and
 * title.
 */
fun trackIdTitleFifth(id: String, title: String) {
    TrackCore.logEvent(NativeStrings.getString(8395), mapOf(NativeStrings.getString(8393) to id, NativeStrings.getString(8394) to title))
}
