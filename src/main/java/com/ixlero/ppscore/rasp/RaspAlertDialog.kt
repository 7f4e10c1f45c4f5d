/*
 * Builds alert dialogs whose body is a padded TextView with a clickable link inside the message.
 * createDialog returns a Builder that has not been shown, so callers can still add a title or
 * buttons before calling show. A null message falls back to a fixed string from NativeStrings.
 */
package com.ixlero.ppscore.rasp

import com.ixlero.app.R
import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.NativeStrings
import com.ixlero.ppscore.extensions.setClickableSpan

class RaspAlertDialog(context: Context) : AlertDialog(context) {
    companion object {
        fun createDialog(
                context: Context,
                themeId: Int,
                message: String?,
                linkText: String,
                linkColorId: Int,
                clickableSpan: ClickableSpan
        ): Builder {
            // The theme id goes straight to the Builder, so callers choose the dialog's styling.
            return Builder(context, themeId).setView(
                    createLinkedMessageView(
                            context,
                            message ?: NativeStrings.getString(3626),
                            linkText,
                            linkColorId,
                            clickableSpan
                    )
            )
        }

        private fun createLinkedMessageView(
                context: Context,
                message: String,
                linkText: String,
                linkColorId: Int,
                clickableSpan: ClickableSpan
        ): View {
            val messageTextView = TextView(context)
            // The same horizontal padding is used on the left and right and the same vertical
            // padding on the top and bottom.
            messageTextView.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.horizontalPadding),
                    context.resources.getDimensionPixelSize(R.dimen.verticalPadding),
                    context.resources.getDimensionPixelSize(R.dimen.horizontalPadding),
                    context.resources.getDimensionPixelSize(R.dimen.verticalPadding)
            )
            messageTextView.text = message
            // The message is already in place when setClickableSpan runs with linkText and the
            // link colour.
            messageTextView.setClickableSpan(context, linkText, linkColorId, clickableSpan)
            return messageTextView
        }

    }
}
