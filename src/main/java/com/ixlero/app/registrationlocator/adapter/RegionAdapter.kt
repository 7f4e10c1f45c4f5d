/*
 * Shows category headers and selectable regions in one RecyclerView, with one renderer registered
 * per view type. getItemViewType reads each item's type field to pick the renderer. Both renderers
 * inflate the same boolean_variable_base layout and differ only in holder and bind logic. Tapping
 * a region row passes its id to the AdapterListener given at construction.
 */
package com.ixlero.app.registrationlocator.adapter

import com.ixlero.app.R
import app.databinding.BooleanVariableBaseBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.torvedor.core.BaseRecyclerViewAdapter
import com.torvedor.core.ViewRenderer

class RegionAdapter (
    private val mListener: AdapterListener
) : BaseRecyclerViewAdapter<RegionDisplayModel>() {

    interface AdapterListener {
        fun onItemClicked(regionId: Int)
    }

    /**
     * These type keys must match the values RegionDisplayModel items carry, since getItemViewType
     * returns those values.
     */
    override fun onRenderersRegistered() {
        registerRenderer(
            TYPE_CATEGORY,
            object : ViewRenderer<RegionDisplayModel> () {
                override fun createViewHolder(parent: ViewGroup): CategoryViewHolder {
                    val binding = DataBindingUtil.inflate<BooleanVariableBaseBinding>(LayoutInflater.from(parent.context), R.layout.boolean_variable_base, parent, false) as BooleanVariableBaseBinding

                    return CategoryViewHolder(binding)
                }

                override fun bind(holder: RecyclerView.ViewHolder, model: RegionDisplayModel) {
                    // Both type checks guard the bind, so a mismatched holder or model leaves the
                    // row unbound instead of throwing.
                    if (holder is CategoryViewHolder) {
                        if (model is RegionDisplayModel.Category) {
                            holder.bind(model)
                        }
                    }
                }
            }
        )

        registerRenderer(
            TYPE_REGION,
            object : ViewRenderer<RegionDisplayModel> () {

                private fun onRegionClicked(adapter:RegionAdapter, model: RegionDisplayModel, view: View) {
                    // The cast holds because this renderer only attaches the click listener after
                    // checking that the model is a Region.
                    adapter.getListener().onItemClicked((model as RegionDisplayModel.Region).id)
                }

                override fun createViewHolder(parent: ViewGroup): RegionViewHolder {
                    val binding = DataBindingUtil.inflate<BooleanVariableBaseBinding>(LayoutInflater.from(parent.context), R.layout.boolean_variable_base, parent, false) as BooleanVariableBaseBinding

                    return RegionViewHolder(binding)
                }

                override fun bind(holder: RecyclerView.ViewHolder, model: RegionDisplayModel) {
                    if (holder is RegionViewHolder) {
                        if (model is RegionDisplayModel.Region) {
                            // The listener is set again on every bind, so a recycled row reports
                            // the id of the model it now shows.
                            holder.itemView.setOnClickListener{
                                onRegionClicked(this@RegionAdapter, model, it)
                            }

                            holder.bind(model)
                        }
                    }
                }
            }
        )
    }

    /**
     * Uses identity, so a rebuilt list of equal but new objects counts as all different items;
     * areContentsTheSame uses data class equality.
     */
    override fun areItemsTheSame(oldModel: RegionDisplayModel, newModel: RegionDisplayModel): Boolean {
        return oldModel === newModel
    }

    override fun areContentsTheSame(oldModel: RegionDisplayModel, newModel: RegionDisplayModel): Boolean {
        return oldModel == newModel
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    fun getListener(): AdapterListener {
        return mListener
    }

    companion object {
        const val TYPE_CATEGORY = 0

        const val TYPE_REGION = 1
    }
}
