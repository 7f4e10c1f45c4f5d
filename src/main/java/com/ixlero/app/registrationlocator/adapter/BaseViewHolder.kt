/*
 * Base holder that keeps the row binding and exposes it to subclasses, each of which binds its own
 * display model type.
 */
package com.ixlero.app.registrationlocator.adapter

import app.databinding.BooleanVariableBaseBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<Data : RegionDisplayModel> (
    private val binding: BooleanVariableBaseBinding
) : RecyclerView.ViewHolder(binding.root) {

    protected fun getBinding() : BooleanVariableBaseBinding {
        return binding
    }
}
