/*
 * Room DAO that loads all Region rows through a query held in a NativeStrings constant.
 */
package com.ixlero.ppscore.dao

import androidx.room.Dao
import androidx.room.Query
import app.text.NativeStrings
import com.ixlero.ppscore.entity.registrationlocator.Region

@Dao
interface RegionDao {

    @Query(NativeStrings.PPS_DAO_REGION_DAO_STR1)
    fun getAll(): List<Region>

}
