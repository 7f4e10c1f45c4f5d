/*
 * Sealed list item for the region adapter; each subtype passes its adapter view type to the base
 * type field.
 */
package com.ixlero.app.registrationlocator.adapter

sealed class RegionDisplayModel(
    val type: Int
) {

    data class Category (
        val title: String
    ) : RegionDisplayModel(
        RegionAdapter.TYPE_CATEGORY
    )

    data class Region (
        val id: Int,
        val title: String,
        val isSelected: Boolean
    ) : RegionDisplayModel(
        RegionAdapter.TYPE_REGION
    )
}
