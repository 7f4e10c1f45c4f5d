/*
 * Room DAO for the merchant screens, with each query held in a NativeStrings constant. The
 * LiveData methods run their queries off the calling thread and emit again whenever Room sees
 * their tables change. searchMerchants returns its list directly on the calling thread.
 */
package com.ixlero.ppscore.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.text.NativeStrings
import com.ixlero.ppscore.entity.merchantlist.Category
import com.ixlero.ppscore.entity.merchantlist.Merchant

@Dao
interface MerchantDao {

    /**
     * Despite its name, each emission is a list of Category rows, not Merchant rows.
     */
    @Query(NativeStrings.PPS_DAO_MERCHANT_DAO_STR1)
    fun getAllMerchants(): LiveData<List<Category>>

    /**
     * Emits merchant ids only; getMerchantsByIds can turn them into full rows.
     */
    @Query(NativeStrings.PPS_DAO_MERCHANT_DAO_STR2)
    fun getMerchantsByCategory(categoryId: Int): LiveData<List<Int>>

    @Query(NativeStrings.PPS_DAO_MERCHANT_DAO_STR3)
    fun getFeaturedMerchantsByCategory(categoryId: Int): LiveData<Category>

    @Query(NativeStrings.PPS_DAO_MERCHANT_DAO_STR4)
    fun getMerchantsByIds(merchantIds: List<Int>): LiveData<List<Merchant>>

    @Query(NativeStrings.PPS_DAO_MERCHANT_DAO_STR5)
    fun searchMerchants(input: String): List<Merchant>

}
