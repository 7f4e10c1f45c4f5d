/*
 * Room DAO returning every Event row through a query whose SQL is held in a NativeStrings
 * constant.
 */
package com.ixlero.ppscore.dao

import androidx.room.Dao
import androidx.room.Query
import app.text.NativeStrings
import com.ixlero.ppscore.entity.Event

@Dao
interface EventDao {

    @Query(NativeStrings.PPS_DAO_EVENT_DAO_STR1)
    fun getAll(): List<Event>

}
