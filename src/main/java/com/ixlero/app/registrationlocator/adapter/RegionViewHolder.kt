/*
 * Fills a region row with its title, turns the first flag off, and sets the second flag from the
 * region's selected state.
 */
package com.ixlero.app.registrationlocator.adapter

import app.databinding.BooleanVariableBaseBinding

class RegionViewHolder (
    binding: BooleanVariableBaseBinding
) : BaseViewHolder<RegionDisplayModel.Region>(binding) {

    fun bind (data: RegionDisplayModel.Region) {
        getBinding().setText(data.title)
        getBinding().setFlagFirst(false)
        getBinding().setFlagSecond(data.isSelected)
    }
}
