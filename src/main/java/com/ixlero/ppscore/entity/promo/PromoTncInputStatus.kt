/*
 * Lists five input states as singleton cases of a sealed class, so a when over them can cover
 * every state without an else branch.
 */
package com.ixlero.ppscore.entity.promo

sealed class PromoTncInputStatus {
  object UseInputEmpty: PromoTncInputStatus()
  object UseInputFormatError: PromoTncInputStatus()
  object UseInputEditing: PromoTncInputStatus()
  object UserInputCheckPassed: PromoTncInputStatus()
  object UseInputFinish : PromoTncInputStatus()
}
