/*
 * Holds the current merchant page in a single-event holder that is created on first use with
 * CategoryList already set, so the first observer starts on the category list. showSubList
 * replaces the page with a SubList for the given category, and observers read it through
 * getPageLiveData.
 */
package com.ixlero.app.merchantlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlero.ppscore.entity.merchantlist.MerchantPage
import com.tomatobean.mvvmext.MutableSingleLiveEvent

class MerchantNavigationViewModel : ViewModel() {

    private val lazyInitialPage by lazy { createInitialPage() };

    private fun createInitialPage() : MutableSingleLiveEvent<MerchantPage> {
        return MutableSingleLiveEvent<MerchantPage>().apply {
            setValue(MerchantPage.CategoryList)
        }
    }

    private fun getPageEvent() : MutableSingleLiveEvent<MerchantPage> = lazyInitialPage

    fun showSubList(categoryId : Int) {
        getPageEvent().setValue(
            MerchantPage.SubList(
                categoryId
            )
        )
    }

    fun getPageLiveData() : LiveData<MerchantPage> = getPageEvent()
}
