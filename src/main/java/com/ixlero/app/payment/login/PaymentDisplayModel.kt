/*
 * Holds the immutable state for one payment screen: the description, the terms text with its link
 * replacements, and flags for proceeding, showing and checking the terms box, and biometrics. As a
 * data class, it compares by value and can be copied with single fields changed.
 */
package com.ixlero.app.payment.login

internal data class PaymentDisplayModel(val description: String,
                                        val proceedEnable: Boolean,
                                        val showTncCheckBox: Boolean,
                                        val tncText: CharSequence,
                                        val linkReplacementList: List<LinkReplacement>,
                                        val tncChecked: Boolean,
                                        val biometricEnable: Boolean)
