package com.ixlero.app.payment.login

internal data class PaymentDisplayModel(val description: String,
                                        val isProceedEnable: Boolean,
                                        val shouldShowTNCCheckBox: Boolean,
                                        val tncText: CharSequence,
                                        val linkReplacementList: List<LinkReplacement>,
                                        val isTNCChecked: Boolean,
                                        val isBiometricEnable: Boolean)
