/*
 * Shows a map screen where the user can centre the camera on their own position or on a chosen
 * region, and see markers for stored points. The fragment inflates a data-bound layout. The
 * layout's two click callbacks go to a location-permission request and to the view model's
 * region-dialog request. Once the child map is ready, the camera and marker LiveData from the view
 * model are observed and applied to the map. A region picked in the dialog goes back into the view
 * model, which moves the camera. Tapping a marker's info window passes its coordinates to the
 * router.
 */
package com.ixlero.app.registrationlocator

import com.ixlero.app.R

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.torvedor.core.BaseActivity
import com.torvedor.core.helpers.PermissionHelper
import com.ixlero.app.general.NetworkCheckingFragment
import com.ixlero.app.helper.trackDefaultEvent5
import com.ixlero.app.helper.trackDefaultEvent6
import com.ixlero.app.helper.trackTimedEvent3
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.registrationlocator.Region
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.databinding.RegistrationLocatorBinding

import app.text.NativeStrings

class RegistrationLocatorFragment : NetworkCheckingFragment() {

    /**
     * Callbacks that the layout's binding invokes; createView passes an implementation through
     * binding.setListener.
     */
    interface OnViewClickListener {
        fun onLocate()
        fun onShowRegions()
    }

    companion object

    private lateinit var binding: RegistrationLocatorBinding
    private lateinit var viewModel: RegistrationLocatorViewModel
    /**
     * Stays null until getMapAsync delivers the map, so the observers use safe calls and do
     * nothing before then.
     */
    private var map: GoogleMap? = null

    private var titleRes: Int = R.string.locatorTitle

    private val router = RegistrationLocatorRouter()

    /**
     * Each click starts its action first and then records an analytics event. onLocate only moves
     * the camera once the permission is granted and a last location exists.
     */
    private val onViewClickListener = object : OnViewClickListener {
        override fun onLocate() {
            checkLocationPermission()
            trackDefaultEvent5()
        }

        override fun onShowRegions() {
            viewModel.requestRegionDialog()
            trackDefaultEvent6()
        }
    }

    /**
     * Moves the camera without animation. For example, the initial model of 22.3, 114.1667 with
     * zoom 16 centres the map there at zoom level 16.
     */
    private val cameraObserver = Observer<RegistrationLocatorDisplayModel> { displayModel ->
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(
            LatLng(displayModel.latitude, displayModel.longitude),
            displayModel.zoomLevel
        ))
    }

    /**
     * Clearing first means each new list replaces the previous markers instead of adding to them.
     */
    private val markersObserver = Observer<List<MarkerDisplayModel>> { markers ->
        map?.clear()
        for (marker in markers) {
            map?.addMarker(createMarkerOptions(marker))
        }
    }

    /**
     * Shows no dialog when the fragment has no fragment manager. The dialog's tag is its class
     * name.
     */
    private val showRegionDialogObserver = Observer<ShowRegionDialogDisplayModel> { dialogDisplayModel ->
        val fragmentManager = fragmentManager ?: return@Observer
        RegionDialogFragment().newInstance(
            dialogDisplayModel.selectedRegionId,
            dialogDisplayModel.regionList
        )
            .setListener(object : RegionDialogFragment.RegionDialogFragmentListener {
                // The chosen region goes to the view model, which updates the location LiveData
                // that cameraObserver applies to the map.
                override fun onRegionClick(region: Region) {
                    viewModel.selectRegion(region)
                }
            })
            .show(fragmentManager, RegionDialogFragment::class.java.name)
    }

    override fun getTitleRes(): Int = titleRes

    /**
     * Inflates the layout without attaching it to container and wires the click listener before
     * returning the root.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.registration_locator,
                container, false)
        binding.setListener(onViewClickListener)
        return binding.root
    }

    /**
     * The view model is created here so that it already exists when initialize registers the
     * dialog observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this.context ?: return
        MapsInitializer.initialize(context)

        viewModel = obtainViewModel(context)
        trackTimedEvent3()
    }

    /**
     * Detaches all three observers that were registered with this fragment as owner, so they do
     * not outlive the view and map they draw on.
     */
    override fun onDestroyView() {
        viewModel.getLocationLiveData().removeObservers(this)
        viewModel.getRegionsLiveData().removeObservers(this)
        viewModel.getDialogLiveData().removeObservers(this)
        super.onDestroyView()
    }

    /**
     * Always consumes the back press. It pops a child back-stack entry if one exists; otherwise it
     * closes the hosting activity.
     */
    override fun interceptsBack(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0)
            childFragmentManager.popBackStackImmediate()
        else activity?.finish()
        return true
    }

    /**
     * The camera and marker observers wait for onMapReady, while the dialog observer is attached
     * at once because it does not need the map.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment?)
            ?.getMapAsync { onMapReady(it) }
        viewModel.getDialogLiveData().observe(this, showRegionDialogObserver)
    }

    /**
     * Returns silently when there is no base activity. Otherwise the helper calls
     * onPermissionGranted or onPermissionDenied with the activity.
     */
    private fun checkLocationPermission() {
        val baseActivity = baseActivity ?: return
        PermissionHelper.requestPermissions(
            baseActivity,
            arrayOf(NativeStrings.get(6787)),
            { onPermissionGranted(it) },
            { activity, _ -> onPermissionDenied(activity) },
            4000)
    }

    /**
     * Reads the last known location and, separately, turns on the map's own-location layer now
     * that the permission is held.
     */
    @SuppressLint("MissingPermission")
    private fun onPermissionGranted(activity: BaseActivity) {
        val locationClient = LocationServices.getFusedLocationProviderClient(activity)
        locationClient.lastLocation.addOnSuccessListener(this::onLocationReceived)
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment)
            as SupportMapFragment?
        mapFragment?.getMapAsync(this::configureMap)
    }

    /**
     * A null last location is dropped, so the camera stays where it was.
     */
    private fun onLocationReceived(location: Location?) {
        location ?: return
        viewModel.onLocationChanged(location)
    }

    /**
     * Shows the user's position on the map but hides the built-in button, because the layout's own
     * locate control leads to this path.
     */
    @SuppressLint("MissingPermission")
    private fun configureMap(googleMap: GoogleMap) {
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = false
    }

    private fun onPermissionDenied(activity: BaseActivity) {
        showAlertDialog(
            activity.getString(R.string.permissionDeniedTitle),
            activity.getString(R.string.permissionDeniedMessage),
            activity.getString(R.string.okButton))
    }

    /**
     * Stores the map before observing. LiveData delivers current values on observe, so the seeded
     * camera position and any markers already loaded are drawn at once.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        viewModel.getLocationLiveData().observe(this, cameraObserver)
        viewModel.getRegionsLiveData().observe(this, markersObserver)
        googleMap.setInfoWindowAdapter(CustomInfoWindowAdapter())
        googleMap.setOnInfoWindowClickListener(this::onInfoWindowClick)
    }

    /**
     * Ignored when no activity is attached; otherwise the router receives the marker's position.
     */
    private fun onInfoWindowClick(marker: Marker) {
        val activity = activity ?: return
        router.openStreetView(activity, marker.position.latitude, marker.position.longitude)
    }

    /**
     * ViewModelProviders scopes the instance to this fragment, so the view model and its loaded
     * data survive configuration changes.
     */
    private fun obtainViewModel(context: Context): RegistrationLocatorViewModel {
        val viewModelFactory =
            RegistrationLocatorViewModelFactory(DatabaseManager, SharedPreferenceHelper(context))
        return ViewModelProviders.of(this, viewModelFactory)
                .get(RegistrationLocatorViewModel::class.java)
    }

    /**
     * Maps a display model field by field onto marker options. icon is a drawable resource id, and
     * zIndex orders overlapping markers.
     */
    private fun createMarkerOptions(marker: MarkerDisplayModel): MarkerOptions =
        MarkerOptions()
            .position(LatLng(marker.latitude, marker.longitude))
            .title(marker.title)
            .snippet(marker.snippet)
            .icon(BitmapDescriptorFactory.fromResource(marker.icon))
            .zIndex(marker.zIndex)

    /**
     * Supplies the view shown when a marker is tapped. getInfoContents returns null because
     * getInfoWindow builds the entire window itself.
     */
    inner class CustomInfoWindowAdapter : GoogleMap.InfoWindowAdapter {

        override fun getInfoContents(marker: Marker): View? = null

        // Builds the whole info window: a framed background sized to the fragment's width
        override fun getInfoWindow(marker: Marker): View? {
            val context = this@RegistrationLocatorFragment.context ?: return null
            val width = this@RegistrationLocatorFragment.binding.root.width
            val height = this@RegistrationLocatorFragment.binding.root.height
            // Before the root is laid out its width is 0, so the frame falls back to MATCH_PARENT.
            // For example, a width of 1080 gives a frame 1080 pixels wide.
            val layoutWidth = if (width == 0) ViewGroup.LayoutParams.MATCH_PARENT else width
            val frame = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundResource(R.drawable.marker_info_background)
                minimumHeight = context.resources.getDimensionPixelSize(R.dimen.markerInfoMinHeight)
            }
            // Inflating with attachToRoot set to true places the layout inside frame, so the
            // lookups below search those inflated children.
            val layout = LayoutInflater.from(context).inflate(R.layout.marker_info_window, frame, true)
            val titleText = layout.findViewById<View>(R.id.titleText)
            val snippetText = layout.findViewById<View>(R.id.snippetText)
            (titleText as? TextView)?.text = marker.title
            (snippetText as? TextView)?.text = marker.snippet
            return frame
        }
    }
}
