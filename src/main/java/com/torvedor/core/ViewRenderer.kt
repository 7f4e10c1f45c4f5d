/*
 * Base for renderers that create a RecyclerView view holder and bind one Data item into it.
 */
package com.torvedor.core

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class ViewRenderer<Data> {
    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun bind(holder: RecyclerView.ViewHolder, data: Data)
}
