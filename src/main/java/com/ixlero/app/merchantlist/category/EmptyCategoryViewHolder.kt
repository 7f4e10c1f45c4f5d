/*
 * Plain holder for the empty-state row; it has nothing to bind.
 */
package com.ixlero.app.merchantlist.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyCategoryViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
}
