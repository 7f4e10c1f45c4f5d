/*
 * Shows a street-level panorama at a position passed in the launching intent. onPostCreateView
 * shows loading and asks the layout's panorama fragment for its panorama asynchronously.
 * configureMap then hides loading and, on a fresh start only, enables gestures, navigation and
 * street names and moves to the intent's coordinates. The bound layout's back control calls
 * onBackPressed through OnViewClickListener.
 */
package com.ixlero.app.general

import com.ixlero.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.torvedor.core.BaseActivity
import app.databinding.StreetViewBinding
import app.text.NativeStrings

class StreetViewActivity : BaseActivity() {

    interface OnViewClickListener {
        fun onBackClick()
    }

    private lateinit var binding: StreetViewBinding

    private fun configureMap(activity: StreetViewActivity, savedInstanceState: Bundle?, streetViewPanorama: StreetViewPanorama) {
        // Loading is hidden whether or not the panorama is configured.
        activity.hideLoading()

        // On recreation nothing is reapplied; settings and position are set only when
        // savedInstanceState is null.
        if (savedInstanceState == null) {
            streetViewPanorama.apply {
                setPanningGesturesEnabled(true)
                setUserNavigationEnabled(true)
                setZoomGesturesEnabled(true)
                setStreetNamesEnabled(true)

                // A missing extra defaults to 0.0, so with neither present the panorama is placed
                // at latitude 0, longitude 0.
                setPosition(
                    LatLng(
                        activity.intent.getDoubleExtra(NativeStrings.getString(2154), 0.0),
                        activity.intent.getDoubleExtra(NativeStrings.getString(2155), 0.0)
                    )
                )
            }
        }
    }

    private val viewClickListener = object : OnViewClickListener {
        override fun onBackClick() {
            this@StreetViewActivity.onBackPressed()
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View =
        DataBindingUtil.inflate<StreetViewBinding>(inflater, R.layout.street_view, container, false).apply {
            // Assigned here during createView, which fills the lateinit field.
            binding = this

            setListener(viewClickListener)
        }.root

    override fun createContentContainer(): ViewGroup = FrameLayout(this)

    override fun onPostCreateView(savedInstanceState: Bundle?) {
        // The cast needs the layout to hold a SupportStreetViewPanoramaFragment with id
        // street_view_panorama; if that fragment is missing, the cast throws.
        showLoading()

        (
            supportFragmentManager
                .findFragmentById(R.id.street_view_panorama) as SupportStreetViewPanoramaFragment
        ).getStreetViewPanoramaAsync {
            // The saved state captured here decides whether configureMap applies the initial
            // setup.
            configureMap(this, savedInstanceState, it)
        }
    }
}
