package com.ixlero.app.registrationlocator.adapter

import app.databinding.BooleanVariableBaseBinding

class RegionViewHolder (
    binding: BooleanVariableBaseBinding
) : BaseViewHolder<RegionDisplayModel.Region>(binding) {

    fun bind (data: RegionDisplayModel.Region) {
        getBinding().title = data.title
        getBinding().flagFirst = false
        getBinding().flagSecond = data.isSelected
    }
}
