/*
 * Drives a merchant category screen: categories load from the current database's merchant DAO, and
 * a filter text decides whether all categories or merchants matching a search are shown. A change
 * to the filter or to the loaded list cancels any running search and starts a new one on the IO
 * dispatcher, which posts its result into a mediator on the main thread. The exposed list swaps an
 * empty result for one empty cell, and selecting a category opens its sub-list and tracks its
 * code.
 */
package com.ixlero.app.merchantlist.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.torvedor.core.utils.Logger
import com.ixlero.app.helper.trackMerchant
import com.ixlero.app.merchantlist.MerchantNavigationViewModel
import com.ixlero.ppscore.dao.MerchantDao
import com.ixlero.ppscore.database.AppDatabase
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.merchantlist.Category
import com.ixlero.ppscore.entity.merchantlist.Merchant
import com.ixlero.ppscore.entity.merchantlist.MerchantDisplayModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.text.NativeStrings

internal class MerchantCategoryViewModel(
    private val merchantNavigationViewModel: MerchantNavigationViewModel,
    private val dbManager: DatabaseManager,
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModel() {

    private val logger = Logger.createLogger(NativeStrings.getString(6668))
    /**
     * Re-maps whenever the database manager emits a new database, so later steps query that
     * database's DAO.
     */
    private val daoLiveData = dbManager.getDatabaseLiveData().map { getMerchantDao(it) }
    /**
     * switchMap drops the previous DAO's list source and reloads from each new DAO.
     */
    private val originalList = daoLiveData.switchMap { loadOriginalList(it) }
    private val filterText = MutableLiveData<String>().apply { value = NativeStrings.getString(6669) }
    private val resultList = MediatorLiveData<List<MerchantCategoryDisplayModel>>()
    private var searchJob: Job? = null

    /**
     * Example: a search that matches no merchants publishes an empty list, which becomes a
     * one-element list holding EmptyCell.
     */
    private val displayList = resultList.map { ensureNotEmpty(it) }

    private fun toCategoryDisplayModel(input: Category): MerchantCategoryDisplayModel.Category = MerchantCategoryDisplayModel.Category(
        id = input.id,
        name = input.getLocalizedName(sharedPreferenceHelper.getLanguage())
    )

    private fun toMerchantCategoryDisplayModel(
        input: MerchantDisplayModel
    ): MerchantCategoryDisplayModel.Merchant {
        return MerchantCategoryDisplayModel.Merchant(
            id = input.id,
            code = input.code ?: NativeStrings.getString(6674),
            name = input.name ?: NativeStrings.getString(6674)
        )
    }

    private fun toMerchantDisplayModel(input: Merchant): MerchantDisplayModel {
        return MerchantDisplayModel(
            id = input.id,
            name = input.getLocalizedName(sharedPreferenceHelper.getLanguage()),
            code = input.code,
            description = ((input.nameTc ?: NativeStrings.getString(6675)) + '\n'
                + (input.nameEn ?: NativeStrings.getString(6675))
                + '\n' + (input.code ?: NativeStrings.getString(6675)))
        )
    }

    private fun ensureNotEmpty(list: List<MerchantCategoryDisplayModel>): List<MerchantCategoryDisplayModel> {
        return if (list.isEmpty()) {
            listOf(MerchantCategoryDisplayModel.EmptyCell)
        } else list
    }

    private fun onFilterChanged(filter: String) {
        // Clearing first means the display shows the empty cell while the new search runs.
        resultList.value = emptyList()
        // Cancelling the parent job also cancels its child publishing launch, so an outdated
        // search cannot overwrite a newer result.
        searchJob?.cancel(NativeStrings.getString(6670))
        // A null list or filter skips the search and leaves the cleared list shown.
        val list = originalList.value ?: return
        val searchText = filterText.value ?: return
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val result = filterCategories(list, searchText)
            // Results are published on the main thread
            launch(Dispatchers.Main) {
                resultList.value = result
            }
        }
    }

    private fun onOriginalListChanged(changed: List<Category>?) {
        searchJob?.cancel(NativeStrings.getString(6671))
        val list = originalList.value ?: return
        val searchText = filterText.value ?: return
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val result = filterCategories(list, searchText)
            launch(Dispatchers.Main) {
                resultList.value = result
            }
        }
    }

    private suspend fun filterCategories(
        originalList: List<Category>?,
        filterText: String
    ): List<MerchantCategoryDisplayModel> {
        val dao = daoLiveData.value
        // With no filter or no DAO yet, the full category list is shown; for example, three loaded
        // categories give three Category rows.
        if (filterText.isEmpty() || dao == null) {
            if (originalList.isNullOrEmpty()) {
                return listOf(MerchantCategoryDisplayModel.EmptyCell)
            }
            return originalList.map(this::toCategoryDisplayModel)
        }

        // A non-empty filter shows merchants instead: each match gets a localized name, then
        // becomes a row in which a null code or name is replaced by a fallback string.
        return dao.searchMerchants(filterText)
            .map(this::toMerchantDisplayModel)
            .also { logger.debug(NativeStrings.getString(6676)) }
            .map(this::toMerchantCategoryDisplayModel)
            .also { logger.debug(NativeStrings.getString(6677)) }
    }

    /**
     * Runs after all the property initializers above, so the sources registered here already
     * exist. The mediator observes them only while the display list has an active observer.
     */
    init {
        resultList.addSource(filterText) { onFilterChanged(it) }
        resultList.addSource(originalList) { onOriginalListChanged(it) }
    }

    internal fun setFilterText(text: String?) {
        filterText.value = text
    }

    internal fun getDisplayList(): LiveData<List<MerchantCategoryDisplayModel>> = displayList

    internal fun onCategorySelected(categoryId: Int) {
        // Navigation happens even when the category list has not loaded yet. Tracking needs the
        // category to be found and to have a non-null code.
        merchantNavigationViewModel.showSubList(categoryId)
        val list = originalList.value ?: return
        val category = list.firstOrNull { it.id == categoryId }
        category?.code?.run {
            trackMerchant(this)
        }
    }

    companion object {
        @JvmStatic
        private fun getMerchantDao(database: AppDatabase): MerchantDao {
            return database.merchantDao()
        }

        @JvmStatic
        private fun loadOriginalList(dao: MerchantDao): LiveData<List<Category>> = liveData(Dispatchers.IO) {
            val data = dao.getAllMerchants()
            emitSource(data)
        }
    }
}
