/*
 * Room DAO returning every Setting row through a query held in a NativeStrings constant.
 */
package com.ixlero.ppscore.dao

import androidx.room.Dao
import androidx.room.Query
import app.text.NativeStrings
import com.ixlero.ppscore.entity.more.Setting

@Dao
interface SettingDao {

    @Query(NativeStrings.PPS_DAO_SETTING_DAO_STR1)
    fun getAll(): List<Setting>

}
