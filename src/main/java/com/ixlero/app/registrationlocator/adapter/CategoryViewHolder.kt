/*
 * Fills a category row with its title and turns the first flag on; region rows turn it off.
 */
package com.ixlero.app.registrationlocator.adapter

import app.databinding.BooleanVariableBaseBinding

class CategoryViewHolder (
    binding: BooleanVariableBaseBinding
) : BaseViewHolder<RegionDisplayModel.Category>(binding) {

    fun bind (data: RegionDisplayModel.Category) {
        getBinding().setText(data.title)
        getBinding().setFlagFirst(true)
    }
}
