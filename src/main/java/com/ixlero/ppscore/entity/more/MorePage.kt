/*
 * Lists the More destinations: the main page, a titled URL detail, or the biometric setup flow.
 */
package com.ixlero.ppscore.entity.more

sealed class MorePage {
    object Main: MorePage()
    class Detail(val subTitleRes: Int, val url: String): MorePage()
    class CreateBiometricFlow(val slogan: String): MorePage()
}
