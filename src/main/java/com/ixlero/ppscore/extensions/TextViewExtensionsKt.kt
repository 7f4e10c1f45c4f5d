/*
 * Makes the first occurrence of a key in a TextView's current text a clickable, colored link and
 * enables taps on it.
 */
package com.ixlero.ppscore.extensions

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView

@Suppress("unused")
fun TextView.setClickableSpan(
    context: Context,
    clickableKey: String,
    linkColor: Int,
    clickableSpan: ClickableSpan
) {
    val spannableString = SpannableString(text)
    val index = text.toString().indexOf(clickableKey)
    spannableString.setSpan(
        clickableSpan, index, index + clickableKey.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    setLinkTextColor(linkColor)
    // Transparent highlight hides the background drawn while the link is pressed.
    highlightColor = Color.TRANSPARENT
    // LinkMovementMethod passes touches to the ClickableSpan, so taps reach it.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}
