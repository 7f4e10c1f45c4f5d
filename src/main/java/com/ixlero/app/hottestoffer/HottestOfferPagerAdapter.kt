/*
 * Turns a list of HottestOfferDisplayModel into ViewPager pages, inflating one data-bound page per
 * position and loading its image with Glide. Each page's root view is the key object that
 * instantiateItem returns and that isViewFromObject and destroyItem match against. Taps are
 * filtered here before they reach the AdapterListener: video taps pass only when play is shown,
 * and terms taps pass only when a link exists. setItems replaces the whole list and notifies
 * observers such as the page indicator.
 */
package com.ixlero.app.hottestoffer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.databinding.HottestOfferBinding
import com.bumptech.glide.Glide
import com.ixlero.app.R

class HottestOfferPagerAdapter(private val listener: AdapterListener) : PagerAdapter() {

    private val items = mutableListOf<HottestOfferDisplayModel>()

    private var binding: HottestOfferBinding? = null

    override fun getCount(): Int = items.size

    /**
     * position indexes items directly, so it must be below getCount.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(container.context)
        val viewBinding: HottestOfferBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.hottest_offer,
                container,
                false
            )

        val event = items[position]
        Glide.with(container.context).load(event.eventImageUrl)
            .into(viewBinding.imageView)

        viewBinding.setModel(event)
        // position is captured when the page is built, and that is the value onVideoClicked
        // reports.
        viewBinding.setClickListener { onVideoClick(event, position, it) }

        // The view may be absent in some layouts
        viewBinding.priceView?.setOnClickListener { onLinkClick(event, it) }

        container.addView(viewBinding.root)
        // Each new page overwrites this, so it refers to the most recently instantiated page.
        binding = viewBinding
        return viewBinding.root
    }

    private fun onVideoClick(model: HottestOfferDisplayModel, position: Int, view: View) {
        if (model.shouldShowPlay) {
            listener.onVideoClicked(model.videoUrl, position)
        }
    }

    private fun onLinkClick(model: HottestOfferDisplayModel, view: View) {
        // A model without a terms link ignores the tap.
        val link = model.tandcLink ?: return
        listener.onTandcClicked(model.tandcTitle, link)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Holds because instantiateItem returns the root view itself as the key.
        return view == obj
    }

    fun setItems(eventList: List<HottestOfferDisplayModel>) {
        items.clear()
        items.addAll(eventList)
        notifyDataSetChanged()
    }

    interface AdapterListener {
        fun onVideoClicked(videoUri: String, position: Int)
        fun onTandcClicked(title: String?, link: String)
    }
}
