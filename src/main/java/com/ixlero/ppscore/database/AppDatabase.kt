/*
 * Room database declaration tying eight entity classes to schema version 6 and exposing six
 * generated DAOs. DatabaseManager builds it over a file copied from the app assets. The three
 * properties forward to the abstract DAO methods.
 */
package com.ixlero.ppscore.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixlero.ppscore.dao.EventDao
import com.ixlero.ppscore.dao.MapPRTDao
import com.ixlero.ppscore.dao.MerchantDao
import com.ixlero.ppscore.dao.RegionDao
import com.ixlero.ppscore.dao.SettingDao
import com.ixlero.ppscore.dao.VersionDao
import com.ixlero.ppscore.entity.Event
import com.ixlero.ppscore.entity.registrationlocator.MapPRT
import com.ixlero.ppscore.entity.Merchant
import com.ixlero.ppscore.entity.registrationlocator.Region
import com.ixlero.ppscore.entity.more.Setting
import com.ixlero.ppscore.entity.ShoppingDiscount
import com.ixlero.ppscore.entity.more.Version
import com.ixlero.ppscore.entity.merchantlist.Category

/**
 * Room checks this version against the schema of the opened file, so it must change together with
 * the bundled asset database.
 */
@Database(entities = [(Event::class), (MapPRT::class), (Region::class), (Setting::class), (Merchant::class), (Version::class), (ShoppingDiscount::class), (Category::class)], version = 6)
abstract class AppDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao
    abstract fun mapPRTDao(): MapPRTDao
    abstract fun regionDao(): RegionDao
    abstract fun settingDao(): SettingDao
    abstract fun merchantDao(): MerchantDao
    abstract fun versionDao(): VersionDao

    /**
     * These getters call the DAO method on every access and keep no DAO reference of their own.
     */
    val mapPRTDao: MapPRTDao get() = mapPRTDao()
    val regionDao: RegionDao get() = regionDao()
    val merchantDao: MerchantDao get() = merchantDao()

    companion object {}

}
