/*
 * Shows a cancelable dialog that lists regions and reports the region picked to a listener before
 * closing. The selected id and the region list arrive as fragment arguments, with the list
 * serialized to JSON. onCreate parses them into selectedRegionId and regionList. onViewCreated
 * then passes that list to setupAdapter, which maps each region to a row through
 * buildDisplayModel. A click finds the region by id in the same list, calls the listener only if
 * setListener has run, and then dismisses the dialog.
 */
package com.ixlero.app.registrationlocator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlero.app.R
import com.ixlero.app.registrationlocator.adapter.RegionAdapter
import com.ixlero.app.registrationlocator.adapter.RegionDisplayModel
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.entity.registrationlocator.Region
import com.ixlero.ppscore.extensions.toJson
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.text.NativeStrings

class RegionDialogFragment : BaseDialogFragment() {

    interface RegionDialogFragmentListener {
        fun onRegionClick(region: Region)
    }

    /**
     * Assigned only through setListener; if it was never set, the click handler checks
     * isInitialized and skips the call.
     */
    lateinit var mListener: RegionDialogFragmentListener
    private val regionList = mutableListOf<Region>()
    /**
     * -1 marks no row as selected until onCreate reads the value from the arguments.
     */
    private var selectedRegionId = -1

    private fun buildDisplayModel(regionList: List<Region>): List<RegionDisplayModel> {
        return regionList.map { region ->
            val currentLanguage = context?.let {
                SharedPreferenceHelper(it).getLanguage()
            } ?: Language.ENGLISH

            // Regions with parent id 0 are shown as category headers
            if (region.parentRegionId == null || region.parentRegionId != 0) {
                return@map RegionDisplayModel.Region(region.id, region.getLocalizedName(currentLanguage), region.id == selectedRegionId)
            } else {
                // The header row is built from text alone: the localized name placed between two
                // fixed strings.
                return@map RegionDisplayModel.Category(NativeStrings.a(1011) + region.getLocalizedName(currentLanguage) + NativeStrings.a(1012))
            }
        }
    }

    private fun setupAdapter(regionList: List<Region>) {
        val adapter = RegionAdapter(object: RegionAdapter.AdapterListener {
            override fun onItemClicked(regionId: Int) {
                // If the id is not in the list, the listener is skipped, but the dialog is still
                // dismissed below.
                regionList.find{it.id == regionId}?.let {
                    if (this@RegionDialogFragment::mListener.isInitialized) {
                        mListener.onRegionClick(it)
                    }
                }
                dismiss()
            }
        })

        // requireView throws before the view exists, so setupAdapter must run from onViewCreated
        // or later.
        requireView().findViewById<RecyclerView>(R.id.regionRV)!!.apply {
            layoutManager = LinearLayoutManager(this@RegionDialogFragment.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        requireView().findViewById<RecyclerView>(R.id.regionRV)!!.adapter = adapter

        adapter.updateItems(buildDisplayModel(regionList))
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Lets a back press or an outside tap close the dialog without picking a region.
        this.isCancelable = true
        return inflater.inflate(R.layout.region_dialog_fragment, container, false)
    }

    /**
     * Because this is a member function, callers need an instance to get a fresh fragment that
     * carries the id and the JSON list.
     */
    fun newInstance(selectRegionId: Int, regionList: List<Region>): RegionDialogFragment {
        val fragment = RegionDialogFragment()
        val bundle = Bundle()
        bundle.putInt(NativeStrings.a(1015), selectRegionId)
        bundle.putString(NativeStrings.a(1016), regionList.toJson())
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.let {
            selectedRegionId = it.getInt(NativeStrings.a(1017), -1)
            it.getString(NativeStrings.a(1018), NativeStrings.a(1019)).also {
                // Clearing first keeps repeated onCreate calls from adding duplicate regions; if
                // Gson returns null, the list stays empty.
                regionList.clear()
                val typeToken = object : TypeToken<List<Region>>() {}.type
                val regions = Gson().fromJson<List<Region>>(it, typeToken)
                regions?.let {
                    regionList.addAll(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupAdapter(regionList)
    }

    /**
     * Returns the same fragment so the call can be chained after newInstance.
     */
    fun setListener(mListener: RegionDialogFragmentListener) : RegionDialogFragment {
        this.mListener = mListener
        return this
    }
}
