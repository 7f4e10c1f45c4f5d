/*
 * Supplies a ViewPager with one page per tutorial item, each an inflated layout showing that
 * item's drawable. setItems replaces the whole list and notifies observers, so the pager and any
 * registered indicator redraw.
 */
package com.ixlero.app.paymentsetup.readmetutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.ixlero.app.R

class ReadmeContentAdapter : PagerAdapter() {

    private val items = ArrayList<ReadmeTutorialDisplayData>()

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand. The view itself is
     * returned as the page key, which is why isViewFromObject can match it by plain equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_tutorial_content, container, false)
        view.findViewById<ImageView>(R.id.mContentImageView)!!.setImageResource(item.drawableRes)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as? View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setItems(list: List<ReadmeTutorialDisplayData>) {
        items.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }
}
