/*
 * Sealed row model for the category list. Each subtype passes its view type to the base class, so
 * the adapter reads viewType without a type check: Category is 0, Merchant 1 and the EmptyCell
 * singleton 2.
 */
package com.ixlero.app.merchantlist.category

import app.text.NativeStrings

sealed class MerchantCategoryDisplayModel(val viewType: Int) {

    data class Category(
            val id: Int,
            val name: String
    ) : MerchantCategoryDisplayModel(VIEW_TYPE) {
        companion object {
            const val VIEW_TYPE = 0
        }
        override fun toString(): String = "${NativeStrings.get(8989)}$id${NativeStrings.get(8990)}$name)"
    }

    data class Merchant(val id : Int, val code : String, val name : String) : MerchantCategoryDisplayModel(VIEW_TYPE) {
        companion object {
            const val VIEW_TYPE = 1
        }

        override fun toString(): String {
            return "${NativeStrings.get(1843)}$id${NativeStrings.get(1844)}$code${NativeStrings.get(1845)}$name)"
        }
    }

    /**
     * The literal 2 passed to the base and VIEW_TYPE have to stay equal, because registration uses
     * VIEW_TYPE while getItemViewType reads viewType.
     */
    object EmptyCell : MerchantCategoryDisplayModel(2) {
        const val VIEW_TYPE = 2
    }
}
