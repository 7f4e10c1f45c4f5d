/*
 * Holds a single-text binding for a category row and writes the category's name into it on bind.
 */
package com.ixlero.app.merchantlist.category

import androidx.recyclerview.widget.RecyclerView
import app.databinding.StringVariableBaseBinding

class CategoryViewHolder(private val binding : StringVariableBaseBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: MerchantCategoryDisplayModel.Category) {
        binding.setText(data.name)
    }
}
