/*
 * Generic list adapter that hands view holder creation and binding to renderers registered per
 * view type, and applies list changes through DiffUtil instead of full refreshes. Renderers are
 * cleared and registered again each time the adapter attaches to a RecyclerView, and cleared on
 * detach. onRenderersRegistered must therefore register every view type in use. Subclasses define
 * item identity and content equality for the diff.
 */
package com.torvedor.core

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<Data> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  protected val items: MutableList<Data> = mutableListOf()
  private val renderers: MutableMap<Int, ViewRenderer<Data>> = mutableMapOf()

  protected fun dispatchDiffResult(oldList: List<Data>, newList: List<Data>) {
    DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this@BaseRecyclerViewAdapter.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])
      }

      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this@BaseRecyclerViewAdapter.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
      }

      override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // A null Bundle falls back to DiffUtil.Callback's default payload.
        return this@BaseRecyclerViewAdapter.getChangePayload(oldList[oldItemPosition], newList[newItemPosition]) ?:
            super.getChangePayload(oldItemPosition, newItemPosition)
      }

      override fun getNewListSize(): Int {
        return newList.size
      }

      override fun getOldListSize(): Int {
        return oldList.size
      }
    }).dispatchUpdatesTo(this)
  }

  abstract fun areItemsTheSame(oldModel: Data, newModel: Data): Boolean
  abstract fun areContentsTheSame(oldModel: Data, newModel: Data): Boolean

  abstract fun onRenderersRegistered()

  override fun getItemCount(): Int {
    return items.size
  }

  open fun getChangePayload(oldModel: Data, newModel: Data): Bundle? = null

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Clearing first means attaching again does not trip the duplicate check in registerRenderer.
    renderers.clear()
    onRenderersRegistered()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // With no renderers, binding is skipped silently, whereas onCreateViewHolder still throws for
    // an unknown type.
    if (renderers.isEmpty()) return
    val viewType = holder.itemViewType
    val renderer = renderers[viewType] ?: throw RendererNotExistsException(viewType)
    renderer.bind(holder, items[position])
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    if (renderers.isEmpty()) return
    val viewType = holder.itemViewType
    val renderer = renderers[viewType] ?: throw RendererNotExistsException(viewType)
    renderer.bind(holder, items[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // If getItemViewType is not overridden, every position has type 0, so a renderer must be
    // registered for 0.
    val renderer = renderers[viewType] ?: throw RendererNotExistsException(viewType)
    return renderer.createViewHolder(parent)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    renderers.clear()
    super.onDetachedFromRecyclerView(recyclerView)
  }

  fun registerRenderer(itemViewType: Int, renderer: ViewRenderer<Data>, forceAdding: Boolean = false) {
    // A second renderer for the same type throws unless forceAdding is true, in which case it
    // replaces the first.
    if (renderers[itemViewType] != null && !forceAdding) {
      throw RendererAlreadyExistsException(itemViewType)
    }
    renderers[itemViewType] = renderer
  }

  open fun updateItems(newDataList: List<Data>) {
    // Copied before clearing because items is changed in place; without the copy, both sides of
    // the diff would be the same list and no change would be dispatched.
    val oldList = items.toList()
    items.clear()
    items.addAll(newDataList)
    dispatchDiffResult(oldList, items)
  }
}
