/*
 * Decides what happens when a pop-up ad dialog asks to be dismissed. An ad with an event id
 * switches the host HomeActivity to the hottest-offer tab showing that event. Otherwise a
 * localized URL opens in a PDF viewer or in-app browser. The Boolean result reports whether any
 * navigation was started.
 */
package com.ixlero.app.home

import android.content.Intent
import com.ixlero.app.PopupAdvDisplayModel
import com.ixlero.app.home.inappbrowser.InAppBrowserActivity
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import app.text.NativeStrings

class PopupAdvActionListener(
    private val model: PopupAdvDisplayModel,
    private val activity: HomeActivity
) : AdvDialogFragment.AdsDialogFragmentListener {

    override fun onDismissRequested(): Boolean {
        // An eventId of -1 skips this branch; any other value, for example 7, selects
        // HOTTEST_OFFER and shows offer 7 in the activity's content container.
        if (this.model.advData.eventId != -1) {
            activity.viewModel.selectTab(BottomTab.HOTTEST_OFFER)
            activity.router
                .showHottestOffer(
                    activity.supportFragmentManager,
                    activity.getContainerView(),
                    model.advData.eventId
                )

            return true
        }

        val url: String? = model.localizedUrl
        if (!url.isNullOrBlank()) {
            // The suffix check ignores case and picks the PDF viewer; any other URL opens in the
            // in-app browser, both with the localized title.
            val intent: Intent = if (url.endsWith(NativeStrings.a(9341), true)) {
                Intent(activity, PdfViewerActivity::class.java).apply {
                    putExtras(
                        PdfViewerActivity.createArguments(
                            model.localizedTitle,
                            url
                        )
                    )
                }
            } else {
                Intent(activity, InAppBrowserActivity::class.java).apply {
                    putExtras(
                        InAppBrowserActivity.createArguments(
                            model.localizedTitle,
                            url
                        )
                    )
                }
            }

            activity.startActivity(intent)
            return true
        }

        // Reached when there is no event id and the URL is null or blank, so no screen was opened.
        return false
    }
}
