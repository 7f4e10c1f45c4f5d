/*
 * Fills a two-text row binding from one merchant entry, with the merchant code in the first slot
 * and its name in the second.
 */
package com.ixlero.app.merchantlist.category

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TwoStringVariableBaseBinding

internal class MerchantViewHolder(
    private val binding: TwoStringVariableBaseBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: MerchantCategoryDisplayModel.Merchant) {
        binding.setSecond(data.name)
        binding.setFirst(data.code)
    }
}
