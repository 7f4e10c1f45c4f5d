/*
 * Holds a url together with a start and an end position, and is listed in PaymentDisplayModel's
 * linkReplacementList.
 */
package com.ixlero.app.payment.login

data class LinkReplacement(val url: String,
                           val rangeStart: Int,
                           val rangeEnd: Int)
