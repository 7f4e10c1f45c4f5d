/*
 * Drives the merchant list reached from Home's search tab: category rows, opening a category's
 * merchants, and search. Rows are read as the non-empty TextView texts of the RecyclerView's
 * attached children in child order. awaitRows waits for an expected list and returns what is
 * actually shown, so a failing assertion prints the real rows.
 */
package com.ixlero.app.merchantlist

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlero.app.R
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.merchantlist.category.MerchantCategoryFragment
import com.ixlero.app.merchantlist.sub.MerchantSubFragment
import com.ixlero.app.support.Screens
import com.ixlero.app.support.Screens.awaitShown
import com.ixlero.app.support.Screens.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Merchant categories, search and the merchants of a category, from the content database. */
@RunWith(RobolectricTestRunner::class)
class MerchantListTest {

    private fun openMerchantList(): Pair<HomeActivity, MerchantCategoryFragment> {
        val home = Screens.startHome()
        Screens.homeBinding(home).header.searchTab.performClick()
        return home to awaitShown<MerchantCategoryFragment>(home)
    }

    /**
     * The screen's first RecyclerView in view order is taken as its list.
     */
    private fun rows(screen: View): RecyclerView = Screens.views(screen).filterIsInstance<RecyclerView>().first()

    /**
     * Only attached child views are read, so rows scrolled out of view are absent. Empty texts are
     * dropped, so a merchant row gives its number then its name, for example "41", "Pearl
     * Broadband".
     */
    private fun texts(list: RecyclerView): List<String> = (0 until list.childCount)
        .flatMap { Screens.views(list.getChildAt(it)) }.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    /**
     * The wait has a limit. On timeout the current texts are still returned, so the caller's
     * assertEquals shows the mismatch.
     */
    private fun awaitRows(list: RecyclerView, expected: List<String>): List<String> {
        idleUntil { texts(list) == expected }
        return texts(list)
    }

    private fun search(screen: View, text: String) {
        // The first EditText on the screen is taken as the search box. setText alone triggers the
        // search.
        Screens.views(screen).filterIsInstance<EditText>().first().setText(text)
    }

    @Test
    fun categoriesOpenTheirMerchants() {
        val (home, categories) = openMerchantList()
        val list = rows(categories.requireView())
        assertEquals(listOf("Public Utilities", "Telecommunications", "Shopping"),
            awaitRows(list, listOf("Public Utilities", "Telecommunications", "Shopping")))
        // the back button's word shows only where the action bar has the back button (the sub page)
        assertEquals(View.GONE, categories.requireView().findViewById<View>(R.id.backWord).visibility)

        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> Screens.views(row).any { it is TextView && it.text.toString() == "Telecommunications" } }
            .performClick()
        // The category row's click replaces the list with the sub fragment, so the merchants are
        // read from its own RecyclerView.
        val sub = awaitShown<MerchantSubFragment>(home)
        val merchants = rows(sub.requireView())
        val shown = awaitRows(merchants, listOf("31", "Metro Telecom", "41", "Pearl Broadband"))
        assertEquals(listOf("31", "Metro Telecom", "41", "Pearl Broadband"), shown.filter { it != "Telecommunications" })
        assertEquals(View.VISIBLE, sub.requireView().findViewById<View>(R.id.backWord).visibility)
    }

    @Test
    fun searchListsMatchingMerchantsOrTheEmptyCell() {
        val (_, categories) = openMerchantList()
        val list = rows(categories.requireView())
        awaitRows(list, listOf("Public Utilities", "Telecommunications", "Shopping"))

        search(categories.requireView(), "Pearl")
        assertEquals(listOf("41", "Pearl Broadband"), awaitRows(list, listOf("41", "Pearl Broadband")))

        search(categories.requireView(), "no such merchant")
        // A search with no match leaves exactly one row of view type 2, the empty cell.
        idleUntil { list.childCount == 1 && list.getChildViewHolder(list.getChildAt(0)).itemViewType == 2 }
        assertEquals(1, list.childCount)
        assertEquals(2, list.getChildViewHolder(list.getChildAt(0)).itemViewType)
    }
}
