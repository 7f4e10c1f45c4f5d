/*
 * Room DAO reading the stored Version row through a query held in a NativeStrings constant.
 */
package com.ixlero.ppscore.dao

import androidx.room.Dao
import androidx.room.Query
import app.text.NativeStrings
import com.ixlero.ppscore.entity.more.Version

@Dao
interface VersionDao {

    @Query(NativeStrings.PPS_DAO_VERSION_DAO_STR1)
    fun getVersion(): Version

}
