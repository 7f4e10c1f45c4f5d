/*
 * Room DAO that loads all MapPRT rows through a query held in a NativeStrings constant.
 */
package com.ixlero.ppscore.dao

import androidx.room.Dao
import androidx.room.Query
import app.text.NativeStrings
import com.ixlero.ppscore.entity.registrationlocator.MapPRT

@Dao
interface MapPRTDao {

    @Query(NativeStrings.PPS_DAO_MAP_PRT_DAO_STR1)
    fun getAll(): List<MapPRT>

}
