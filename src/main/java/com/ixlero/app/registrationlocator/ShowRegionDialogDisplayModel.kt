package com.ixlero.app.registrationlocator

import com.ixlero.ppscore.entity.registrationlocator.Region

/**
 * Display model for showing region dialog
 */
data class ShowRegionDialogDisplayModel (
    val regionList: List<Region>,
    val selectedRegionId: Int
)
