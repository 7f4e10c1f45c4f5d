/*
 * Holds the map screen's state: a camera position, a list of marker models and a request to open
 * the region dialog. When the database LiveData emits a non-null database, the region list and map
 * points are read off the main thread. The points are then mapped to localized markers and posted
 * to the marker LiveData. Picking a region stores it, moves the camera to its coordinates and
 * records an analytics event, and a device location moves the camera the same way. Public getters
 * expose read-only LiveData, while the mutable holders stay private.
 */
package com.ixlero.app.registrationlocator

import com.ixlero.app.R

import android.location.Location
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.torvedor.core.utils.Logger
import com.ixlero.app.helper.trackRegion
import com.ixlero.app.util.AsyncManager
import com.ixlero.ppscore.database.AppDatabase
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.registrationlocator.MapPRT
import com.ixlero.ppscore.entity.registrationlocator.Region
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.tomatobean.mvvmext.MutableSingleLiveEvent

import app.text.NativeStrings

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class RegistrationLocatorViewModel(
        private val databaseManager: DatabaseManager,
        private val preferences: SharedPreferenceHelper) : ViewModel() {

    /**
     * Each holder is created with its initial value on first access.
     */
    private val locationData by lazy { createLocationData() }
    private val regionsData by lazy { createRegionsData() }
    private val dialogEvent by lazy { createDialogEvent() }
    /**
     * Turns the database LiveData into a StateFlow that starts at null. WhileSubscribed keeps the
     * upstream collected only while a collector, here the one in init, is active.
     */
    private val mapPrtFlow: StateFlow<AppDatabase?> = databaseManager.getDatabaseLiveData().asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private val logger = Logger.createLogger(NativeStrings.get(477))
    private val asyncManager = AsyncManager()

    /**
     * Filled by MarkerLoader off the main thread. It stays empty until the first load, so a dialog
     * opened before then lists no regions.
     */
    private var regions: List<Region> = emptyList()
    private var selectedRegion: Region? = null

    companion object {

        /**
         * Seeds the camera at 22.3, 114.1667 with zoom 16, so the map has a position before any
         * location or region arrives.
         */
        private fun createLocationData() =
            MutableLiveData<RegistrationLocatorDisplayModel>()
                .apply { value = RegistrationLocatorDisplayModel(22.3, 114.1667, 16f) }

        private fun createRegionsData() =
            MutableLiveData<List<MarkerDisplayModel>>()
                .apply { value = emptyList() }

        private fun createDialogEvent() = MutableSingleLiveEvent<ShowRegionDialogDisplayModel>()
    }

    private object MarkerLoader {

        /**
         * Runs inside asyncManager.execute, so both DAO reads happen off the main thread. Only the
         * publishing step is posted to the main looper.
         */
        fun loadMarkers(database: AppDatabase, model: RegistrationLocatorViewModel) {
            model.regions = database.regionDao.getAll()
            val prts = database.mapPRTDao.getAll()
            Handler(Looper.getMainLooper()).post { postMarkers(model, prts) }
        }

        private fun postMarkers(model: RegistrationLocatorViewModel, prts: List<MapPRT>) {
            model.regionsData.postValue(prts.map { model.mapToMarker(it) })
        }
    }

    /**
     * Missing or unparseable coordinates become 0.0. The name and address use the language stored
     * in preferences when the mapping runs.
     */
    private fun mapToMarker(mapPrt: MapPRT): MarkerDisplayModel {
        val language = preferences.getLanguage()
        return mapPrt.run {
            MarkerDisplayModel(
                latitude?.toDoubleOrNull() ?: 0.0,
                longitude?.toDoubleOrNull() ?: 0.0,
                getLocalizedMerchantName(language),
                getLocalizedAddress(language),
                R.drawable.markerIcon,
                0f
            )
        }
    }

    /**
     * Every non-null database emission triggers a full reload of the regions and markers.
     */
    init {
        mapPrtFlow
            .filterNotNull()
            .onEach { asyncManager.execute { MarkerLoader.loadMarkers(it, this@RegistrationLocatorViewModel) } }
            .launchIn(viewModelScope)
    }

    private fun locationLiveData(): MutableLiveData<RegistrationLocatorDisplayModel> = locationData

    private fun regionsLiveData(): MutableLiveData<List<MarkerDisplayModel>> = regionsData

    private fun dialogLiveData(): MutableSingleLiveEvent<ShowRegionDialogDisplayModel> = dialogEvent

    /**
     * Copying keeps the current zoom, so after a region moves the view, zoom 16 stays 16. The
     * value is non-null because createLocationData seeds it.
     */
    private fun updateLocation(latitude: Double, longitude: Double) {
        locationLiveData().value =
            locationLiveData().value?.copy(latitude = latitude, longitude = longitude)
    }

    fun getLocationLiveData(): LiveData<RegistrationLocatorDisplayModel> = locationLiveData()

    fun getRegionsLiveData(): LiveData<List<MarkerDisplayModel>> = regionsLiveData()

    fun getDialogLiveData(): LiveData<ShowRegionDialogDisplayModel> = dialogLiveData()

    /**
     * Sends the current region list together with the selected region's id, or -1 when nothing has
     * been chosen yet.
     */
    fun requestRegionDialog() {
        dialogLiveData().setValue(ShowRegionDialogDisplayModel(
            regions, selectedRegion?.id ?: -1))
    }

    fun onLocationChanged(location: Location) {
        updateLocation(location.latitude, location.longitude)
    }

    /**
     * The selection is stored even when its coordinates fail to parse. In that case the camera
     * stays put and no event is tracked.
     */
    fun selectRegion(region: Region) {
        selectedRegion = region
        val latitude = region.latitude?.toDoubleOrNull()
        val longitude = region.longitude?.toDoubleOrNull()
        if (latitude == null || longitude == null) return
        updateLocation(latitude, longitude)

        run {
            val placholderText = NativeStrings.get(480)
            // The second argument is the name of the parent region, found by id in the loaded
            // list. Any missing value falls back to the same placeholder text.
            trackRegion(
                region.code ?: placholderText,
                regions.firstOrNull { it.id == region.parentRegionId }?.nameEn ?: placholderText,
                region.nameEn ?: placholderText)
        }
    }
}
