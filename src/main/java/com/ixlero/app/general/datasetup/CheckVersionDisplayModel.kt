/*
 * Sealed result of a version check: a forced or an optional update, each with an optional message
 * and a required link.
 */
package com.ixlero.app.general.datasetup

sealed class CheckVersionDisplayModel {
    class Force(val message: String?, val link: String) : CheckVersionDisplayModel()
    class Optional(val message: String?, val link: String) : CheckVersionDisplayModel()
}
