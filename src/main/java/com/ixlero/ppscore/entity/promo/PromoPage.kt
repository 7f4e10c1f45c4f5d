/*
 * Names three promo screens as singleton cases of a sealed class.
 */
package com.ixlero.ppscore.entity.promo

sealed class PromoPage {
  object PromoJoin : PromoPage()
  object PromoJoinPreview: PromoPage()
  object PromoJoinTnc: PromoPage()
}
