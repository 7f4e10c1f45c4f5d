/*
 * Names the three outcomes the personalised message screen shows to the user as dialogs.
 */
package com.ixlero.app.paymentsetup.personalisedmessage

enum class PersonalisedMsgAlert {
  INVALID_INPUT_ALERT,
  NOT_MATCH_ALERT,
  SUCCESS_ALERT
}
