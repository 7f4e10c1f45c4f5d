/*
 * Builds the display state for a merchant screen that shows one category's merchants, optionally
 * narrowed by search text. A category id from setCategoryId is combined with the current merchant
 * DAO to produce two things: a featured-merchants lookup, whose localized name becomes the
 * subtitle, and the category's merchant ids, which are resolved to full merchants. A
 * MediatorLiveData reruns filtering in a background coroutine whenever the filter text or the
 * merchant list changes. It cancels any earlier job so that only the newest result is published on
 * the main thread. The filtered merchants become display rows, which are merged with the filter
 * text and subtitle into the single model returned by getResult.
 */
package com.ixlero.app.merchantlist.sub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.text.NativeStrings
import com.ixlero.app.merchantlist.category.MerchantCategoryDisplayModel
import com.ixlero.ppscore.database.AppDatabase
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.merchantlist.Merchant
import com.ixlero.ppscore.extensions.switchCombine
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MerchantSubViewModel(
	private val dbManager: DatabaseManager,
	private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModel() {

	/**
	 * Recomputed whenever the database LiveData emits a new AppDatabase, so every query below
	 * follows the current DAO.
	 */
	private val merchantDaoLiveData = dbManager.getDatabaseLiveData().map { getMerchantDao(it) }
	private val categoryIdInput: MutableLiveData<Int?> = MutableLiveData()
	/**
	 * Null until both a category id and a DAO are present; only its localized name is used later,
	 * as the subtitle.
	 */
	private val categoryLiveData = categoryIdInput.switchCombine(merchantDaoLiveData) { categoryId, merchantDao ->
		if (categoryId == null || merchantDao == null) null
		else merchantDao.getFeaturedMerchantsByCategory(categoryId)
	}
	private val merchantIdsLiveData = categoryIdInput.switchCombine(merchantDaoLiveData) { categoryId, merchantDao ->
		if (categoryId == null || merchantDao == null) null
		else merchantDao.getMerchantsByCategory(categoryId)
	}
	/**
	 * Second lookup step that turns the category's merchant ids into Merchant rows; a missing id
	 * list or DAO yields null.
	 */
	private val originalMerchantListLiveData = merchantIdsLiveData.switchCombine(merchantDaoLiveData) { merchantIds, merchantDao ->
		if (merchantIds == null || merchantDao == null) null
		else merchantDao.getMerchantsByIds(merchantIds)
	}
	private val categoryNameLiveData = categoryLiveData.map { category -> category?.getLocalizedName(sharedPreferenceHelper.getLanguage()) }
	/**
	 * Seeded with an initial value so filtering can start as soon as the merchant list arrives,
	 * since both handlers return early while this is null.
	 */
	private val filterTextInput: MutableLiveData<String?> = MutableLiveData<String?>().apply { this.value = NativeStrings.getString(1245) }
	/**
	 * Shared by both handlers so that any new trigger cancels the filter coroutine still running
	 * from an earlier one.
	 */
	private var currentJob: Job? = null
	/**
	 * The value passed to each callback goes unused; both handlers reread the current filter text
	 * and merchant list themselves.
	 */
	private val filteredListResult = MediatorLiveData<List<Merchant>?>().apply {
		addSource(this@MerchantSubViewModel.filterTextInput) { onFilterChanged(this, it) }
		addSource(originalMerchantListLiveData) { onOriginalListChanged(this, it) }
	}
	/**
	 * An empty list maps to a single EmptyCell row, so a category with zero matches shows one
	 * placeholder row.
	 */
	private val displayListLiveData = filteredListResult.map { it!!.toDisplayModels() }
	/**
	 * Emits only when the filter text, subtitle and rows are all non-null; each source runs the
	 * same check, so whichever arrives last triggers the emission.
	 */
	private val resultLiveData = MediatorLiveData<MerchantSubDisplayModel>().apply {
		this.addSource(filterTextInput) {
			val filterText = filterTextInput.value ?: return@addSource
			val subTitle = categoryNameLiveData.value ?: return@addSource
			val displayList = displayListLiveData.value ?: return@addSource
			this.value = createSubDisplayModel(filterText, subTitle, displayList)
		}
		this.addSource(categoryNameLiveData) {
			val filterText = filterTextInput.value ?: return@addSource
			val subTitle = categoryNameLiveData.value ?: return@addSource
			val displayList = displayListLiveData.value ?: return@addSource
			this.value = createSubDisplayModel(filterText, subTitle, displayList)
		}
		this.addSource(displayListLiveData) {
			val filterText = filterTextInput.value ?: return@addSource
			val subTitle = categoryNameLiveData.value ?: return@addSource
			val displayList = displayListLiveData.value ?: return@addSource
			this.value = createSubDisplayModel(filterText, subTitle, displayList)
		}
	}

	/**
	 * Empty text returns the category list unchanged; otherwise the DAO search result is used,
	 * falling back to the category list while no DAO is loaded.
	 */
	private suspend fun filterMerchants(originalMerchantList: List<Merchant>, filterText: String) = when {
		filterText.isEmpty() -> originalMerchantList
		else -> merchantDaoLiveData.value?.searchMerchants(filterText) ?: originalMerchantList
	}

	private fun getMerchantDao(appDatabase: AppDatabase) = appDatabase.merchantDao

	/**
	 * Clears the list before searching, which briefly shows the EmptyCell row, then cancels the
	 * prior job before starting a new one.
	 */
	private fun onFilterChanged(result: MediatorLiveData<List<Merchant>?>, filterText: String?) {
		result.value = emptyList()
		currentJob?.cancel(NativeStrings.getString(1247))
		val filterText2 = filterTextInput.value ?: return
		val originalMerchantList = originalMerchantListLiveData.value ?: return
		currentJob = viewModelScope.launch(Dispatchers.Default) {
			val filteredList = filterMerchants(originalMerchantList, filterText2)
			// Publish the filtered list back on the main thread
			launch(Dispatchers.Main) {
				// Setting value needs the main thread; cancelling currentJob also cancels this
				// child launch.
				result.value = filteredList
			}
		}
	}

	/**
	 * Unlike onFilterChanged, this keeps the previous result visible until the new list is
	 * published.
	 */
	private fun onOriginalListChanged(result: MediatorLiveData<List<Merchant>?>, originalMerchantList: List<Merchant>?) {
		currentJob?.cancel(NativeStrings.getString(1248))
		val filterText = filterTextInput.value ?: return
		val originalMerchantList2 = originalMerchantListLiveData.value ?: return
		currentJob = viewModelScope.launch(Dispatchers.Default) {
			val filteredList = filterMerchants(originalMerchantList2, filterText)
			// Publish the filtered list back on the main thread
			launch(Dispatchers.Main) {
				result.value = filteredList
			}
		}
	}

	private fun Merchant.toDisplayModel(): MerchantCategoryDisplayModel {
		return MerchantCategoryDisplayModel.Merchant(
			id,
			code ?: NativeStrings.getString(1249),
			getLocalizedName(this@MerchantSubViewModel.sharedPreferenceHelper.getLanguage())
		)
	}

	private fun List<Merchant>.toDisplayModels() = when {
		this.isEmpty() -> listOf(MerchantCategoryDisplayModel.EmptyCell)
		else -> this.map { it.toDisplayModel() }
	}

	/**
	 * The first flag is true only when the filter text is empty.
	 */
	private fun createSubDisplayModel(filterText: String, subTitle: String, list: List<MerchantCategoryDisplayModel>) =
		MerchantSubDisplayModel(
			filterText.isEmpty(),
			subTitle,
			list
		)

	/**
	 * A new id restarts the featured, id and merchant lookups through the combined chains.
	 */
	fun setCategoryId(categoryId: Int) {
		categoryIdInput.value = categoryId
	}

	fun setFilterText(filterText: String?) {
		// Null is replaced by a fixed default so filterTextInput stays non-null and the result
		// keeps emitting.
		filterTextInput.value = filterText ?: NativeStrings.getString(1250)
	}

	fun getResult(): LiveData<MerchantSubDisplayModel> = resultLiveData
}
