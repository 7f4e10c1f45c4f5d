/*
 * Renders a mixed list of categories, merchants and an empty-state cell in a RecyclerView,
 * registering one renderer per view type. getItemViewType returns the viewType carried by each
 * model, the base adapter uses it to pick the matching renderer to create and bind the holder, and
 * row clicks go to the optional listener with a category id or a merchant code. setData swaps the
 * whole backing list and redraws every row.
 */
package com.ixlero.app.merchantlist.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ixlero.app.R
import app.databinding.StringVariableBaseBinding
import app.databinding.TwoStringVariableBaseBinding
import com.torvedor.core.BaseRecyclerViewAdapter
import com.torvedor.core.ViewRenderer

class MerchantCategoryAdapter : BaseRecyclerViewAdapter<MerchantCategoryDisplayModel>() {

    /**
     * Callbacks for row taps: a category row reports its id, a merchant row its code.
     */
    interface AdapterListener {
        fun onCategoryClick(categoryId : Int)
        fun onMerchantClick(merchantCode : String)
    }

    /**
     * Read at click time, not at bind time, so a listener set after the rows are bound still
     * receives taps; while it is null, taps do nothing.
     */
    var listener : AdapterListener? = null

    companion object {}

    /**
     * Each renderer is keyed by the VIEW_TYPE constant that getItemViewType later returns for its
     * model type: 0 for categories, 1 for merchants and 2 for the empty cell.
     */
    override fun onRenderersRegistered() {
        registerRenderer(MerchantCategoryDisplayModel.Category.VIEW_TYPE, object : ViewRenderer<MerchantCategoryDisplayModel>() {
            override fun createViewHolder(parent : ViewGroup) : RecyclerView.ViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context), R.layout.string_variable_base,
                        parent,
                        false
                ) as StringVariableBaseBinding
                return CategoryViewHolder(binding)
            }

            override fun bind(holder : RecyclerView.ViewHolder, model : MerchantCategoryDisplayModel) {
                // The row is bound only when the holder and the model are the matching pair.
                // Otherwise it keeps whatever text and click listener it had from a previous bind.
                if(holder is CategoryViewHolder && model is MerchantCategoryDisplayModel.Category) {
                    holder.itemView.setOnClickListener {
                        listener?.onCategoryClick((model as MerchantCategoryDisplayModel.Category).id)
                    }
                    holder.bind(model as MerchantCategoryDisplayModel.Category)
                }

            }
        })


        registerRenderer(MerchantCategoryDisplayModel.Merchant.VIEW_TYPE, object : ViewRenderer<MerchantCategoryDisplayModel>() {
            override fun createViewHolder(parent : ViewGroup) : RecyclerView.ViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context), R.layout.two_string_variable_base,
                        parent,
                        false
                ) as TwoStringVariableBaseBinding
                return MerchantViewHolder(binding)
            }

            override fun bind(holder : RecyclerView.ViewHolder, model : MerchantCategoryDisplayModel) {
                if(holder is MerchantViewHolder && model is MerchantCategoryDisplayModel.Merchant) {
                    holder.itemView.setOnClickListener {
                        listener?.onMerchantClick((model as MerchantCategoryDisplayModel.Merchant).code)
                    }
                    holder.bind(model as MerchantCategoryDisplayModel.Merchant)
                }
            }
        })


        // The empty cell inflates a fixed layout and takes no click listener.
        registerRenderer(MerchantCategoryDisplayModel.EmptyCell.VIEW_TYPE, object : ViewRenderer<MerchantCategoryDisplayModel>() {
            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.merchant_category_empty_cell, parent, false)
                return EmptyCategoryViewHolder(view)
            }

            override fun bind(holder: RecyclerView.ViewHolder, model: MerchantCategoryDisplayModel) {
            }
        })
    }

    /**
     * Clears the list and refills it, then redraws every row; this path does not consult the item
     * comparisons below. An empty list leaves no rows at all, not even the empty cell.
     */
    fun setData(newData: List<MerchantCategoryDisplayModel>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Identity check: two Category(1, "Food") instances built separately count as different items.
     */
    override fun areItemsTheSame(oldModel: MerchantCategoryDisplayModel, newModel: MerchantCategoryDisplayModel): Boolean {
        return oldModel === newModel
    }

    /**
     * Contents match only for two Categories or two Merchants with equal ids, so Category(1, "A")
     * against Category(1, "B") gives true. A name or code change goes unnoticed, and any pair
     * involving EmptyCell gives false.
     */
    override fun areContentsTheSame(oldModel: MerchantCategoryDisplayModel, newModel: MerchantCategoryDisplayModel): Boolean {
        return if (oldModel is MerchantCategoryDisplayModel.Category && newModel is MerchantCategoryDisplayModel.Category) {
            oldModel.id == newModel.id
        } else {
            oldModel is MerchantCategoryDisplayModel.Merchant && newModel is MerchantCategoryDisplayModel.Merchant &&
                    oldModel.id == newModel.id
        }

    }

    /**
     * The value comes straight from the model, so it always matches one of the three registered
     * keys.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }
}
